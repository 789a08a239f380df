package fbs.shop;

import com.google.flatbuffers.Table;
import fbs.item.CurrencyCost;
import fbs.item.GameItem;
import java.nio.ByteBuffer;

public final class ItemCollectionSectionOffer extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ItemCollectionSectionOffer __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public CurrencyCost cost() { return cost(new CurrencyCost()); }
  public CurrencyCost cost(CurrencyCost obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String description() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public String imageUrl() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public boolean isTradable() { int o = __offset(10); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public long limitedStockRemaining() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long limitedStockTotal() { int o = __offset(14); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public int maxPurchasablePerDay() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int pctOff() { int o = __offset(18); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int purchasesRemaining() { int o = __offset(20); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public GameItem rewards(int j) { return rewards(new GameItem(), j); }
  public GameItem rewards(GameItem obj, int j) { int o = __offset(22); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int rewardsLength() { int o = __offset(22); return o != 0 ? __vector_len(o) : 0; }
  public int strikethroughAmount() { int o = __offset(24); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String title() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
}

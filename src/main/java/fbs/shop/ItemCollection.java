package fbs.shop;

import com.google.flatbuffers.Table;
import fbs.item.CurrencyCost;
import fbs.misc.Color;
import java.nio.ByteBuffer;

public final class ItemCollection extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ItemCollection __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Color backgroundColor() { return backgroundColor(new Color()); }
  public Color backgroundColor(Color obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public int badges(int j) { int o = __offset(6); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  public int badgesLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public String bannerImageUrl() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public long expiresIn() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String explanation() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public boolean hasExpiration() { int o = __offset(14); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public String id() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public byte limitedSale() { int o = __offset(18); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public int numFreePurchases() { int o = __offset(20); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String primaryImageUrl() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public String secondaryImageUrl() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
  public ItemCollectionSection sections(int j) { return sections(new ItemCollectionSection(), j); }
  public ItemCollectionSection sections(ItemCollectionSection obj, int j) { int o = __offset(26); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int sectionsLength() { int o = __offset(26); return o != 0 ? __vector_len(o) : 0; }
  public int startsIn() { int o = __offset(28); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String title() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
  public CurrencyCost walletCurrencies(int j) { return walletCurrencies(new CurrencyCost(), j); }
  public CurrencyCost walletCurrencies(CurrencyCost obj, int j) { int o = __offset(32); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int walletCurrenciesLength() { int o = __offset(32); return o != 0 ? __vector_len(o) : 0; }
}

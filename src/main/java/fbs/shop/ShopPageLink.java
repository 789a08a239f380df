package fbs.shop;

import com.google.flatbuffers.Table;
import fbs.item.CurrencyCost;
import fbs.misc.Color;
import java.nio.ByteBuffer;

public final class ShopPageLink extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ShopPageLink __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public GachaAdSpin adSpin() { return adSpin(new GachaAdSpin()); }
  public GachaAdSpin adSpin(GachaAdSpin obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public Color backgroundColor() { return backgroundColor(new Color()); }
  public Color backgroundColor(Color obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public int badges(int j) { int o = __offset(8); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  public int badgesLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
  public String bannerUrl() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public byte category() { int o = __offset(12); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public CurrencyCost cost() { return cost(new CurrencyCost()); }
  public CurrencyCost cost(CurrencyCost obj) { int o = __offset(14); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public int expiresIn() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean hasExpiration() { int o = __offset(18); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public String linkId() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public int numFree() { int o = __offset(22); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String primaryImageUrl() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
  public int saleType() { int o = __offset(26); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String secondaryImageUrl() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
  public int startsIn() { int o = __offset(30); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public long stock() { int o = __offset(32); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String title() { int o = __offset(34); return o != 0 ? __string(o + bb_pos) : null; }
}

package fbs.shop;

import com.google.flatbuffers.Table;
import fbs.item.GameItem;
import fbs.misc.FloatValue;
import fbs.misc.IntValue;
import java.nio.ByteBuffer;

public final class IAPSaleV2 extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public IAPSaleV2 __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String bgImageUrl() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public IntValue endsIn() { return endsIn(new IntValue()); }
  public IntValue endsIn(IntValue obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String iapid() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public IntValue maxAvailable() { return maxAvailable(new IntValue()); }
  public IntValue maxAvailable(IntValue obj) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public IntValue numAvailable() { return numAvailable(new IntValue()); }
  public IntValue numAvailable(IntValue obj) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public FloatValue priceMultiplier() { return priceMultiplier(new FloatValue()); }
  public FloatValue priceMultiplier(FloatValue obj) { int o = __offset(14); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public GameItem rewards(int j) { return rewards(new GameItem(), j); }
  public GameItem rewards(GameItem obj, int j) { int o = __offset(16); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int rewardsLength() { int o = __offset(16); return o != 0 ? __vector_len(o) : 0; }
  public String ruleNames(int j) { int o = __offset(18); return o != 0 ? __string(__vector(o) + j * 4) : null; }
  public int ruleNamesLength() { int o = __offset(18); return o != 0 ? __vector_len(o) : 0; }
  public String rulesets(int j) { int o = __offset(20); return o != 0 ? __string(__vector(o) + j * 4) : null; }
  public int rulesetsLength() { int o = __offset(20); return o != 0 ? __vector_len(o) : 0; }
  public String saleId() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
}

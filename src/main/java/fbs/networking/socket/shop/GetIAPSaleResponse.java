package fbs.networking.socket.shop;

import com.google.flatbuffers.Table;
import fbs.shop.IAPSaleV2;
import java.nio.ByteBuffer;

public final class GetIAPSaleResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetIAPSaleResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public IAPSaleV2 sale() { return sale(new IAPSaleV2()); }
  public IAPSaleV2 sale(IAPSaleV2 obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

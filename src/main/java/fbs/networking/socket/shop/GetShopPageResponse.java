package fbs.networking.socket.shop;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class GetShopPageResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetShopPageResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public fbs.shop.ShopPage page() { return page(new fbs.shop.ShopPage()); }
  public fbs.shop.ShopPage page(fbs.shop.ShopPage obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

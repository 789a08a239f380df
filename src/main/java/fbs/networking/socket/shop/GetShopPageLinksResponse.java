package fbs.networking.socket.shop;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class GetShopPageLinksResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetShopPageLinksResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public ItemShopPageLinks itemLinks(int j) { return itemLinks(new ItemShopPageLinks(), j); }
  public ItemShopPageLinks itemLinks(ItemShopPageLinks obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int itemLinksLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

package fbs.shop;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class ShopPage extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ShopPage __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String dispId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ShopPageLink links(int j) { return links(new ShopPageLink(), j); }
  public ShopPageLink links(ShopPageLink obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int linksLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
}

package fbs.networking.socket.shop;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class GetActiveGrabsItemsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetActiveGrabsItemsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String itemIds(int j) { int o = __offset(4); return o != 0 ? __string(__vector(o) + j * 4) : null; }
  public int itemIdsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

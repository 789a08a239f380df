package fbs.networking.socket.inbox;

import com.google.flatbuffers.Table;
import fbs.inbox.Gift;
import java.nio.ByteBuffer;

public final class GetGiftsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetGiftsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Gift gifts(int j) { return gifts(new Gift(), j); }
  public Gift gifts(Gift obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int giftsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

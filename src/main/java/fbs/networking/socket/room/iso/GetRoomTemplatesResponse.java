package fbs.networking.socket.room.iso;

import com.google.flatbuffers.Table;
import fbs.room.iso.RoomTemplate;
import java.nio.ByteBuffer;

public final class GetRoomTemplatesResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetRoomTemplatesResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public RoomTemplate templates(int j) { return templates(new RoomTemplate(), j); }
  public RoomTemplate templates(RoomTemplate obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int templatesLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

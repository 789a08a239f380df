package fbs.networking.socket.room.iso;

import com.google.flatbuffers.Table;
import fbs.room.RoomInfo;
import java.nio.ByteBuffer;

public final class GetRoomListResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetRoomListResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public RoomInfo result(int j) { return result(new RoomInfo(), j); }
  public RoomInfo result(RoomInfo obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int resultLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

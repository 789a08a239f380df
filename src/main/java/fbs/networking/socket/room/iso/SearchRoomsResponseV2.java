package fbs.networking.socket.room.iso;

import com.google.flatbuffers.Table;
import fbs.room.RoomInfo;
import java.nio.ByteBuffer;

public final class SearchRoomsResponseV2 extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SearchRoomsResponseV2 __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public RoomInfo recent(int j) { return recent(new RoomInfo(), j); }
  public RoomInfo recent(RoomInfo obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int recentLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public RoomInfo result(int j) { return result(new RoomInfo(), j); }
  public RoomInfo result(RoomInfo obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int resultLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public RoomInfo suggested(int j) { return suggested(new RoomInfo(), j); }
  public RoomInfo suggested(RoomInfo obj, int j) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int suggestedLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
}

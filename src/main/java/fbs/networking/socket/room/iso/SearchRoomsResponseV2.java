package fbs.networking.socket.room.iso;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class SearchRoomsResponseV2 extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SearchRoomsResponseV2 __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public int recent(int j) { int o = __offset(4); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  public int recentLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public int result(int j) { int o = __offset(6); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  public int resultLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public int suggested(int j) { int o = __offset(8); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  public int suggestedLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
}

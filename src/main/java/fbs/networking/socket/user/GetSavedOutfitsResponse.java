package fbs.networking.socket.user;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class GetSavedOutfitsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetSavedOutfitsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Table content(Table obj) { int o = __offset(4); return o != 0 ? __union(obj, o + bb_pos) : null; }
}

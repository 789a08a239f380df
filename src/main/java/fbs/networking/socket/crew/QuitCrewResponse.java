package fbs.networking.socket.crew;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class QuitCrewResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public QuitCrewResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public boolean isLastAdmin() { int o = __offset(4); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
}

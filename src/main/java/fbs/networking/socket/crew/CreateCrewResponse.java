package fbs.networking.socket.crew;

import com.google.flatbuffers.Table;
import fbs.crew.Crew;
import java.nio.ByteBuffer;

public final class CreateCrewResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public CreateCrewResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Crew crew() { return crew(new Crew()); }
  public Crew crew(Crew obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

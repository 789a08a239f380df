package fbs.crew;

import com.google.flatbuffers.Table;
import fbs.event.Rank;
import java.nio.ByteBuffer;

public final class CrewProfile extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public CrewProfile __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public long createdAt() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public Crew crew() { return crew(new Crew()); }
  public Crew crew(Crew obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String description() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public int pendingJoinRequestsCount() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int permissions(int j) { int o = __offset(12); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  public int permissionsLength() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }
  public byte rank() { int o = __offset(14); return o != 0 ? bb.get(o + bb_pos) : 0; }
}

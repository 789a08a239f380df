package fbs.crew;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class Crew extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Crew __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public CrewFlag flag() { return flag(new CrewFlag()); }
  public CrewFlag flag(CrewFlag obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String id() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public String locale() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public int maxMembers() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String name() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public int numMembers() { int o = __offset(14); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean open() { int o = __offset(16); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
}

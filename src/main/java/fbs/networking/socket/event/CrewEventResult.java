package fbs.networking.socket.event;

import com.google.flatbuffers.Table;
import fbs.event.Rank;
import java.nio.ByteBuffer;

public final class CrewEventResult extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public CrewEventResult __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public int eventEndsIn() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String eventId() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public String eventTitle() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public String iconUrl() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public long rank() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public int themeIx() { int o = __offset(14); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public long tickets() { int o = __offset(16); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
}

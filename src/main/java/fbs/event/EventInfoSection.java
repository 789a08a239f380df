package fbs.event;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class EventInfoSection extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public EventInfoSection __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public EventInfoBox boxes(int j) { return boxes(new EventInfoBox(), j); }
  public EventInfoBox boxes(EventInfoBox obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int boxesLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public String subtitle() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public String text() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public String title() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
}

package fbs.event;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class EventInfoBox extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public EventInfoBox __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String imageUrl() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String text() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
}

package fbs.networking.socket.event;

import com.google.flatbuffers.Table;
import fbs.event.EventInfo;
import java.nio.ByteBuffer;

public final class GetEventInfoResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetEventInfoResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public EventInfo eventInfo() { return eventInfo(new EventInfo()); }
  public EventInfo eventInfo(EventInfo obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

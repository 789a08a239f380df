package fbs.networking.socket.event;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class GetCrewRecentEventPerformanceResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetCrewRecentEventPerformanceResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public CrewEventResult results(int j) { return results(new CrewEventResult(), j); }
  public CrewEventResult results(CrewEventResult obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int resultsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

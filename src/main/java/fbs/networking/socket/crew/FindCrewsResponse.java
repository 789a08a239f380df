package fbs.networking.socket.crew;

import com.google.flatbuffers.Table;
import fbs.crew.CrewProfile;
import java.nio.ByteBuffer;

public final class FindCrewsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public FindCrewsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public CrewProfile crewProfiles(int j) { return crewProfiles(new CrewProfile(), j); }
  public CrewProfile crewProfiles(CrewProfile obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int crewProfilesLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

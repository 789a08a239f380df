package fbs.networking.socket.crew;

import com.google.flatbuffers.Table;
import fbs.crew.CrewProfile;
import java.nio.ByteBuffer;

public final class GetCrewProfileResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetCrewProfileResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public CrewProfile crewProfile() { return crewProfile(new CrewProfile()); }
  public CrewProfile crewProfile(CrewProfile obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

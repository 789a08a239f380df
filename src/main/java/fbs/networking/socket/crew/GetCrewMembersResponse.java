package fbs.networking.socket.crew;

import com.google.flatbuffers.Table;
import fbs.crew.CrewMember;
import java.nio.ByteBuffer;

public final class GetCrewMembersResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetCrewMembersResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public CrewMember members(int j) { return members(new CrewMember(), j); }
  public CrewMember members(CrewMember obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int membersLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

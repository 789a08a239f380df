package fbs.networking.socket.crew;

import com.google.flatbuffers.Table;
import fbs.user.User;
import java.nio.ByteBuffer;

public final class GetCrewInvitesResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetCrewInvitesResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public User invitees(int j) { return invitees(new User(), j); }
  public User invitees(User obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int inviteesLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

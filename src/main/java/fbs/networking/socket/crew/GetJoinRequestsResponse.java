package fbs.networking.socket.crew;

import com.google.flatbuffers.Table;
import fbs.user.User;
import java.nio.ByteBuffer;

public final class GetJoinRequestsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetJoinRequestsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public User users(int j) { return users(new User(), j); }
  public User users(User obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int usersLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

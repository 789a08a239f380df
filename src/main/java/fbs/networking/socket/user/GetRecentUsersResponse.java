package fbs.networking.socket.user;

import com.google.flatbuffers.Table;
import fbs.user.UserStatus;
import java.nio.ByteBuffer;

public final class GetRecentUsersResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetRecentUsersResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public UserStatus users(int j) { return users(new UserStatus(), j); }
  public UserStatus users(UserStatus obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int usersLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

package fbs.networking.http;

import com.google.flatbuffers.Table;
import fbs.user.User;
import java.nio.ByteBuffer;

public final class GetLocalUsersResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetLocalUsersResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public boolean isEnd() { int o = __offset(4); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public User localUsers(int j) { return localUsers(new User(), j); }
  public User localUsers(User obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int localUsersLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
}

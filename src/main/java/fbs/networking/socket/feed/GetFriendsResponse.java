package fbs.networking.socket.feed;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class GetFriendsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetFriendsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public fbs.user.UserStatus friends(int j) { return friends(new fbs.user.UserStatus(), j); }
  public fbs.user.UserStatus friends(fbs.user.UserStatus obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int friendsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

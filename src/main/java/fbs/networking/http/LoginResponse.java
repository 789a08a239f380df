package fbs.networking.http;

import com.google.flatbuffers.Table;
import fbs.user.User;
import java.nio.ByteBuffer;

public final class LoginResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public LoginResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public byte responseCode() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public User user() { return user(new User()); }
  public User user(User obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

package fbs.networking.socket.user;

import com.google.flatbuffers.Table;
import fbs.user.Wallet;
import java.nio.ByteBuffer;

public final class ChangeUsernameResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ChangeUsernameResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Table content(Table obj) { int o = __offset(4); return o != 0 ? __union(obj, o + bb_pos) : null; }
  public byte responseCode() { int o = __offset(6); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public Wallet wallet() { return wallet(new Wallet()); }
  public Wallet wallet(Wallet obj) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

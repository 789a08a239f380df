package fbs.networking.socket.room;

import com.google.flatbuffers.Table;
import fbs.user.Wallet;
import java.nio.ByteBuffer;

public final class BoostRoomResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public BoostRoomResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public int boostEndsIn() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public Wallet wallet() { return wallet(new Wallet()); }
  public Wallet wallet(Wallet obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

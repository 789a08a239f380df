package fbs.networking.socket.feed;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class FollowUserResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public FollowUserResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public byte outcome() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) : 0; }
}

package fbs.user;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class PinnedActivityFollowRequestsCount extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public PinnedActivityFollowRequestsCount __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public long count() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
}

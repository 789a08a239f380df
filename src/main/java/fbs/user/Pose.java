package fbs.user;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class Pose extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Pose __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String animationId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public byte faceDirection() { int o = __offset(6); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public float frameTime() { int o = __offset(8); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
}

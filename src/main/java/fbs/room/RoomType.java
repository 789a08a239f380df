package fbs.room;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class RoomType extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public RoomType __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
}

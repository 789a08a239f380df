package fbs.networking.socket.inbox;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ServerContent extends Table {
  public static ServerContent getRootAsServerContent(ByteBuffer _bb) { return getRootAsServerContent(_bb, new ServerContent()); }
  public static ServerContent getRootAsServerContent(ByteBuffer _bb, ServerContent obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ServerContent __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Table content(Table obj) { int o = __offset(4); return o != 0 ? __union(obj, o + bb_pos) : null; }
}

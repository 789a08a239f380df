package fbs.networking.http;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class HTTPResponse extends Table {
  public static HTTPResponse getRootAsHTTPResponse(ByteBuffer _bb) { return getRootAsHTTPResponse(_bb, new HTTPResponse()); }
  public static HTTPResponse getRootAsHTTPResponse(ByteBuffer _bb, HTTPResponse obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public HTTPResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Table content(Table obj) { int o = __offset(4); return o != 0 ? __union(obj, o + bb_pos) : null; }
}

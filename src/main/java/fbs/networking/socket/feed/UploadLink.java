package fbs.networking.socket.feed;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class UploadLink extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public UploadLink __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String fileKey() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String thumbnailUrl() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public String url() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
}

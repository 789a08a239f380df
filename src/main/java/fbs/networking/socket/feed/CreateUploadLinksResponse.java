package fbs.networking.socket.feed;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class CreateUploadLinksResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public CreateUploadLinksResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public fbs.networking.socket.feed.UploadLink links(int j) { return links(new fbs.networking.socket.feed.UploadLink(), j); }
  public fbs.networking.socket.feed.UploadLink links(fbs.networking.socket.feed.UploadLink obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int linksLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

package fbs.networking.socket.feed;

import com.google.flatbuffers.Table;
import fbs.feed.Post;
import java.nio.ByteBuffer;

public final class GetPostResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetPostResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Post post() { return post(new Post()); }
  public Post post(Post obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

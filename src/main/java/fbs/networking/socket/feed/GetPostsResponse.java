package fbs.networking.socket.feed;

import com.google.flatbuffers.Table;
import fbs.feed.Post;
import java.nio.ByteBuffer;

public final class GetPostsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetPostsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Post posts(int j) { return posts(new Post(), j); }
  public Post posts(Post obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int postsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

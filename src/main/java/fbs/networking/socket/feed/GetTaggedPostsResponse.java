package fbs.networking.socket.feed;

import com.google.flatbuffers.Table;
import fbs.feed.Post;
import java.nio.ByteBuffer;

public final class GetTaggedPostsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetTaggedPostsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Post recentPosts(int j) { return recentPosts(new Post(), j); }
  public Post recentPosts(Post obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int recentPostsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public String tagBannedReason() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public Post topPosts(int j) { return topPosts(new Post(), j); }
  public Post topPosts(Post obj, int j) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int topPostsLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
}

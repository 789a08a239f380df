package fbs.user;

import com.google.flatbuffers.Table;
import fbs.feed.Comment;
import fbs.feed.Post;
import java.nio.ByteBuffer;

public final class Activity extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Activity __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Comment comment() { return comment(new Comment()); }
  public Comment comment(Comment obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public ActivityGrabMetadata grabMetadata() { return grabMetadata(new ActivityGrabMetadata()); }
  public ActivityGrabMetadata grabMetadata(ActivityGrabMetadata obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String id() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public boolean isFollower() { int o = __offset(10); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public boolean isFollowing() { int o = __offset(12); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public Post post() { return post(new Post()); }
  public Post post(Post obj) { int o = __offset(14); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public int type() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public User user() { return user(new User()); }
  public User user(User obj) { int o = __offset(18); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

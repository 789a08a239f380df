package fbs.networking.socket.feed;

import com.google.flatbuffers.Table;
import fbs.feed.Comment;
import fbs.user.User;
import java.nio.ByteBuffer;

public final class GetCommentsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetCommentsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Comment comments(int j) { return comments(new Comment(), j); }
  public Comment comments(Comment obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int commentsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public User members(int j) { return members(new User(), j); }
  public User members(User obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int membersLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
}

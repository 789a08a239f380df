package fbs.networking.socket.feed;

import com.google.flatbuffers.Table;
import fbs.feed.Comment;
import java.nio.ByteBuffer;

public final class CreateCommentResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public CreateCommentResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Comment comment() { return comment(new Comment()); }
  public Comment comment(Comment obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

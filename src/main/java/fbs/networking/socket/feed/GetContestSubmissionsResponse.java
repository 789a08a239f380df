package fbs.networking.socket.feed;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class GetContestSubmissionsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetContestSubmissionsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public fbs.feed.Post submissions(int j) { return submissions(new fbs.feed.Post(), j); }
  public fbs.feed.Post submissions(fbs.feed.Post obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int submissionsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

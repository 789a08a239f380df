package fbs.networking.socket.feed;

import com.google.flatbuffers.Table;
import fbs.feed.Post;
import fbs.feed.announcements.AnnouncementBar;
import java.nio.ByteBuffer;

public final class GetTimelineResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetTimelineResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public AnnouncementBar announcementBar() { return announcementBar(new AnnouncementBar()); }
  public AnnouncementBar announcementBar(AnnouncementBar obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public Post posts(int j) { return posts(new Post(), j); }
  public Post posts(Post obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int postsLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
}

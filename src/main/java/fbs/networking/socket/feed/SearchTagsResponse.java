package fbs.networking.socket.feed;

import com.google.flatbuffers.Table;
import fbs.feed.SearchTagResult;
import java.nio.ByteBuffer;

public final class SearchTagsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SearchTagsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public SearchTagResult recent(int j) { return recent(new SearchTagResult(), j); }
  public SearchTagResult recent(SearchTagResult obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int recentLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public SearchTagResult result(int j) { return result(new SearchTagResult(), j); }
  public SearchTagResult result(SearchTagResult obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int resultLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public SearchTagResult suggested(int j) { return suggested(new SearchTagResult(), j); }
  public SearchTagResult suggested(SearchTagResult obj, int j) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int suggestedLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
}

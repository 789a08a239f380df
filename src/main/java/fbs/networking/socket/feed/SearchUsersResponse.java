package fbs.networking.socket.feed;

import com.google.flatbuffers.Table;
import fbs.feed.UserSuggestion;
import fbs.user.UserStatus;
import java.nio.ByteBuffer;

public final class SearchUsersResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SearchUsersResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public UserStatus recent(int j) { return recent(new UserStatus(), j); }
  public UserStatus recent(UserStatus obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int recentLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public UserStatus result(int j) { return result(new UserStatus(), j); }
  public UserStatus result(UserStatus obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int resultLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public UserSuggestion suggested(int j) { return suggested(new UserSuggestion(), j); }
  public UserSuggestion suggested(UserSuggestion obj, int j) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int suggestedLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
}

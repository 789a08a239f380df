package fbs.networking.socket.inbox;

import com.google.flatbuffers.Table;
import fbs.inbox.Conversation;
import java.nio.ByteBuffer;

public final class SearchConversationsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SearchConversationsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Conversation groupConversations(int j) { return groupConversations(new Conversation(), j); }
  public Conversation groupConversations(Conversation obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int groupConversationsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public Conversation searchResults(int j) { return searchResults(new Conversation(), j); }
  public Conversation searchResults(Conversation obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int searchResultsLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public Conversation trades(int j) { return trades(new Conversation(), j); }
  public Conversation trades(Conversation obj, int j) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int tradesLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
}

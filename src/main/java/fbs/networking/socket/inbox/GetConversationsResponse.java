package fbs.networking.socket.inbox;

import com.google.flatbuffers.Table;
import fbs.inbox.Conversation;
import java.nio.ByteBuffer;

public final class GetConversationsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetConversationsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Conversation conversations(int j) { return conversations(new Conversation(), j); }
  public Conversation conversations(Conversation obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int conversationsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public int unjoinedCount() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}

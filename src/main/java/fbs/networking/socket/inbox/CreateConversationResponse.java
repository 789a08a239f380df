package fbs.networking.socket.inbox;

import com.google.flatbuffers.Table;
import fbs.inbox.Conversation;
import java.nio.ByteBuffer;

public final class CreateConversationResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public CreateConversationResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Conversation conversation() { return conversation(new Conversation()); }
  public Conversation conversation(Conversation obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

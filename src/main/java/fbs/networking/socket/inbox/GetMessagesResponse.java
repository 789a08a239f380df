package fbs.networking.socket.inbox;

import com.google.flatbuffers.Table;
import fbs.inbox.Message;
import fbs.user.User;
import java.nio.ByteBuffer;

public final class GetMessagesResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetMessagesResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public User members(int j) { return members(new User(), j); }
  public User members(User obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int membersLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public Message messages(int j) { return messages(new Message(), j); }
  public Message messages(Message obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int messagesLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
}

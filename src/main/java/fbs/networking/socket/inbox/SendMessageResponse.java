package fbs.networking.socket.inbox;

import com.google.flatbuffers.Table;
import fbs.inbox.Message;
import java.nio.ByteBuffer;

public final class SendMessageResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SendMessageResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Message message() { return message(new Message()); }
  public Message message(Message obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

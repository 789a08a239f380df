package fbs.inbox;

import com.google.flatbuffers.Table;
import fbs.crew.Crew;
import fbs.user.User;
import java.nio.ByteBuffer;

public final class Conversation extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Conversation __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String adminIds(int j) { int o = __offset(4); return o != 0 ? __string(__vector(o) + j * 4) : null; }
  public int adminIdsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public Crew crew() { return crew(new Crew()); }
  public Crew crew(Crew obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public boolean didJoin() { int o = __offset(8); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public boolean hasActiveTrade() { int o = __offset(10); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public String id() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public Message lastMessage() { return lastMessage(new Message()); }
  public Message lastMessage(Message obj) { int o = __offset(14); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public int memberCount() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String memberIds(int j) { int o = __offset(18); return o != 0 ? __string(__vector(o) + j * 4) : null; }
  public int memberIdsLength() { int o = __offset(18); return o != 0 ? __vector_len(o) : 0; }
  public boolean muted() { int o = __offset(20); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public String name() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public String ownerId() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
  public User recentMembers(int j) { return recentMembers(new User(), j); }
  public User recentMembers(User obj, int j) { int o = __offset(26); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int recentMembersLength() { int o = __offset(26); return o != 0 ? __vector_len(o) : 0; }
  public byte type() { int o = __offset(28); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public int unreadCount() { int o = __offset(30); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}

package fbs.inbox;

import com.google.flatbuffers.Table;
import fbs.item.GameItem;
import fbs.user.User;
import java.nio.ByteBuffer;

public final class Gift extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Gift __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public long expiresIn() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public boolean hasExpiration() { int o = __offset(6); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public String iconOpenedUrl() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public String iconUrl() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public String id() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public boolean redeemed() { int o = __offset(14); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public GameItem rewards(int j) { return rewards(new GameItem(), j); }
  public GameItem rewards(GameItem obj, int j) { int o = __offset(16); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int rewardsLength() { int o = __offset(16); return o != 0 ? __vector_len(o) : 0; }
  public User sender() { return sender(new User()); }
  public User sender(User obj) { int o = __offset(18); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String subtitle() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public String title() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
}

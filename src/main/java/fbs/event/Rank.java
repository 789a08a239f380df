package fbs.event;

import com.google.flatbuffers.Table;
import fbs.crew.Crew;
import fbs.user.User;
import java.nio.ByteBuffer;

public final class Rank extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Rank __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Crew crew() { return crew(new Crew()); }
  public Crew crew(Crew obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public fbs.clothing.ClothingEntityList entryOutfit() { return entryOutfit(new fbs.clothing.ClothingEntityList()); }
  public fbs.clothing.ClothingEntityList entryOutfit(fbs.clothing.ClothingEntityList obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String iconUrl() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public int rank() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public long tickets() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public User user() { return user(new User()); }
  public User user(User obj) { int o = __offset(14); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

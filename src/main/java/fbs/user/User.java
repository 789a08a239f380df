package fbs.user;

import com.google.flatbuffers.Table;
import fbs.clothing.ClothingEntityList;
import fbs.pet.PetEntity;
import java.nio.ByteBuffer;

public final class User extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public User __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public int badge() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean hideOnlineStatus() { int o = __offset(6); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public String id() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public boolean isBot() { int o = __offset(10); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public int lastActiveIn() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public ClothingEntityList outfit() { return outfit(new ClothingEntityList()); }
  public ClothingEntityList outfit(ClothingEntityList obj) { int o = __offset(14); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public PetEntity pet() { return pet(new PetEntity()); }
  public PetEntity pet(PetEntity obj) { int o = __offset(16); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public byte privilege() { int o = __offset(18); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public String username() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
}

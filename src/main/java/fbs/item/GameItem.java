package fbs.item;

import com.google.flatbuffers.Table;
import fbs.pet.PetInfo;
import java.nio.ByteBuffer;

public final class GameItem extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GameItem __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public boolean accountBound() { int o = __offset(4); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public int amount() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public long expiresIn() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public boolean hasExpiration() { int o = __offset(10); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public String id() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public String imageUrl() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ItemMetadata metadata() { return metadata(new ItemMetadata()); }
  public ItemMetadata metadata(ItemMetadata obj) { int o = __offset(16); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public PetInfo petInfo() { return petInfo(new PetInfo()); }
  public PetInfo petInfo(PetInfo obj) { int o = __offset(18); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String subText() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public String text() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public byte type() { int o = __offset(24); return o != 0 ? bb.get(o + bb_pos) : 0; }
}

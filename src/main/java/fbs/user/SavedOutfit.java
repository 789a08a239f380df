package fbs.user;

import com.google.flatbuffers.Table;
import fbs.clothing.ClothingEntityList;
import fbs.pet.PetEntity;
import java.nio.ByteBuffer;

public final class SavedOutfit extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SavedOutfit __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String id() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ClothingEntityList outfit() { return outfit(new ClothingEntityList()); }
  public ClothingEntityList outfit(ClothingEntityList obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public PetEntity pet() { return pet(new PetEntity()); }
  public PetEntity pet(PetEntity obj) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

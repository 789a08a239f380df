package fbs.pet;

import com.google.flatbuffers.Table;
import fbs.clothing.ClothingEntityList;
import java.nio.ByteBuffer;

public final class PetInfo extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public PetInfo __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ClothingEntityList outfit() { return outfit(new ClothingEntityList()); }
  public ClothingEntityList outfit(ClothingEntityList obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String stackId() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
}

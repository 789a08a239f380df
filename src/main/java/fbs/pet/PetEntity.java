package fbs.pet;

import com.google.flatbuffers.Table;
import fbs.item.ItemMetadata;
import java.nio.ByteBuffer;

public final class PetEntity extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public PetEntity __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public boolean accountBound() { int o = __offset(4); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public String descriptorId() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ItemMetadata metadata() { return metadata(new ItemMetadata()); }
  public ItemMetadata metadata(ItemMetadata obj) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public PetInfo petInfo() { return petInfo(new PetInfo()); }
  public PetInfo petInfo(PetInfo obj) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

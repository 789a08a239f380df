package fbs.clothing;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class ClothingEntityList extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ClothingEntityList __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public ClothingEntity entities(int j) { return entities(new ClothingEntity(), j); }
  public ClothingEntity entities(ClothingEntity obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int entitiesLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

package fbs.networking.socket.room.iso;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class GetRoomDirectoryCategoriesResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetRoomDirectoryCategoriesResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public CategorySubcategoryMapping mappings(int j) { return mappings(new CategorySubcategoryMapping(), j); }
  public CategorySubcategoryMapping mappings(CategorySubcategoryMapping obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int mappingsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

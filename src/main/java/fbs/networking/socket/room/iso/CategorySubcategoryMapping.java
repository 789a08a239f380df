package fbs.networking.socket.room.iso;

import com.google.flatbuffers.Table;
import fbs.room.directory.DirectoryRoomSubcategory;
import java.nio.ByteBuffer;

public final class CategorySubcategoryMapping extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public CategorySubcategoryMapping __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public int category() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public DirectoryRoomSubcategory subcategories(int j) { return subcategories(new DirectoryRoomSubcategory(), j); }
  public DirectoryRoomSubcategory subcategories(DirectoryRoomSubcategory obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int subcategoriesLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
}

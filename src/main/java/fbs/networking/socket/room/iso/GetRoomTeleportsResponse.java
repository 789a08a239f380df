package fbs.networking.socket.room.iso;

import com.google.flatbuffers.Table;
import fbs.furniture.FurnitureEntity;
import java.nio.ByteBuffer;

public final class GetRoomTeleportsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetRoomTeleportsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public FurnitureEntity teleports(int j) { return teleports(new FurnitureEntity(), j); }
  public FurnitureEntity teleports(FurnitureEntity obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int teleportsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

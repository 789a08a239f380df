package fbs.user;

import com.google.flatbuffers.Table;
import fbs.room.RoomAddress;
import java.nio.ByteBuffer;

public final class ActivityGrabMetadata extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ActivityGrabMetadata __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String furnitureId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public byte itemsLimit() { int o = __offset(6); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public byte rarity() { int o = __offset(8); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public RoomAddress room() { return room(new RoomAddress()); }
  public RoomAddress room(RoomAddress obj) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String title() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
}

package fbs.user;

import com.google.flatbuffers.Table;
import fbs.item.CurrencyCost;
import fbs.room.RoomAddress;
import java.nio.ByteBuffer;

public final class PinnedActivityTipJarClaimable extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public PinnedActivityTipJarClaimable __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String furnitureId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String furnitureRenderState() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public CurrencyCost goldEarned() { return goldEarned(new CurrencyCost()); }
  public CurrencyCost goldEarned(CurrencyCost obj) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public int lastUpdateIn() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public RoomAddress room() { return room(new RoomAddress()); }
  public RoomAddress room(RoomAddress obj) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String tipJarId() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
}

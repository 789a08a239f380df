package fbs.inbox;

import com.google.flatbuffers.Table;
import fbs.item.GameItem;
import java.nio.ByteBuffer;

public final class TradeChange extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public TradeChange __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public GameItem item() { return item(new GameItem()); }
  public GameItem item(GameItem obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public byte type() { int o = __offset(6); return o != 0 ? bb.get(o + bb_pos) : 0; }
}

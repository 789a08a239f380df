package fbs.inbox;

import com.google.flatbuffers.Table;
import fbs.item.GameItem;
import java.nio.ByteBuffer;

public final class Tip extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Tip __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String customMessage() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public boolean isAnonymous() { int o = __offset(6); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public GameItem item() { return item(new GameItem()); }
  public GameItem item(GameItem obj) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public int type() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}

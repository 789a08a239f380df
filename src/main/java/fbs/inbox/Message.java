package fbs.inbox;

import com.google.flatbuffers.Table;
import fbs.room.RoomInfo;
import java.nio.ByteBuffer;

public final class Message extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Message __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String caption() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String content() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public boolean expired() { int o = __offset(8); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public String iconName() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public String id() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public String linkTitle() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public String mediaUrl() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public RoomInfo roomInfo() { return roomInfo(new RoomInfo()); }
  public RoomInfo roomInfo(RoomInfo obj) { int o = __offset(18); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String senderId() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public Tip tip() { return tip(new Tip()); }
  public Tip tip(Tip obj) { int o = __offset(22); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public TradeChange tradeChanges(int j) { return tradeChanges(new TradeChange(), j); }
  public TradeChange tradeChanges(TradeChange obj, int j) { int o = __offset(24); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int tradeChangesLength() { int o = __offset(24); return o != 0 ? __vector_len(o) : 0; }
  public byte type() { int o = __offset(26); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public String url() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
  public String whisperRoomName() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
}

package fbs.networking.socket.inbox;

import com.google.flatbuffers.Table;
import fbs.inbox.Trade;
import java.nio.ByteBuffer;

public final class StartTradeResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public StartTradeResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Trade trade() { return trade(new Trade()); }
  public Trade trade(Trade obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

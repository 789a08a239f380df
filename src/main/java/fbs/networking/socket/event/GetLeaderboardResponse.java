package fbs.networking.socket.event;

import com.google.flatbuffers.Table;
import fbs.event.Rank;
import java.nio.ByteBuffer;

public final class GetLeaderboardResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetLeaderboardResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public fbs.event.Rank localRank() { return localRank(new fbs.event.Rank()); }
  public fbs.event.Rank localRank(fbs.event.Rank obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public int localTicketsToNextRank() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public Rank ranks(int j) { return ranks(new Rank(), j); }
  public Rank ranks(Rank obj, int j) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int ranksLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
}

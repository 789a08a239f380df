package fbs.networking.socket.event.style;

import com.google.flatbuffers.Table;
import fbs.event.Rank;
import fbs.event.style.StyleContestant;
import fbs.item.GameItem;
import java.nio.ByteBuffer;

public final class JudgeContestantsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public JudgeContestantsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public GameItem actionRewards(int j) { return actionRewards(new GameItem(), j); }
  public GameItem actionRewards(GameItem obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int actionRewardsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public int combo() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public StyleContestant contestantA() { return contestantA(new StyleContestant()); }
  public StyleContestant contestantA(StyleContestant obj) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public boolean contestantAisWinner() { int o = __offset(10); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public StyleContestant contestantB() { return contestantB(new StyleContestant()); }
  public StyleContestant contestantB(StyleContestant obj) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public long currentBaseTickets() { int o = __offset(14); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public int previousPctA() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int previousPctB() { int o = __offset(18); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String previousUsernameA() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public String previousUsernameB() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public int rank() { int o = __offset(24); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int ranksAdvanced() { int o = __offset(26); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public long tickets() { int o = __offset(28); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long ticketsWon() { int o = __offset(30); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
}

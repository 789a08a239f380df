package fbs.networking.socket.event.style;

import com.google.flatbuffers.Table;
import fbs.event.LuckyTokenBoost;
import fbs.event.style.StyleContestant;
import java.nio.ByteBuffer;

public final class IncrementEntryLuckyTokenBoostResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public IncrementEntryLuckyTokenBoostResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public StyleContestant contestantA() { return contestantA(new StyleContestant()); }
  public StyleContestant contestantA(StyleContestant obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public StyleContestant contestantB() { return contestantB(new StyleContestant()); }
  public StyleContestant contestantB(StyleContestant obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public LuckyTokenBoost ltb() { return ltb(new LuckyTokenBoost()); }
  public LuckyTokenBoost ltb(LuckyTokenBoost obj) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

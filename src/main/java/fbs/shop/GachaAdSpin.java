package fbs.shop;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class GachaAdSpin extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GachaAdSpin __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public long maxSpinsInPeriod() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long nextRenewalPeriodIn() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long spinsRenewalPeriod() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long usedSpinsInPeriod() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
}

package fbs.shop;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class RarityProbabilityPair extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public RarityProbabilityPair __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public byte probability() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public byte rarity() { int o = __offset(6); return o != 0 ? bb.get(o + bb_pos) : 0; }
}

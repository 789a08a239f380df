package fbs.user;

import com.google.flatbuffers.Table;
import fbs.item.CustomCurrency;
import java.nio.ByteBuffer;

public final class Wallet extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Wallet __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public long bubbles() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public CustomCurrency customCurrencies(int j) { return customCurrencies(new CustomCurrency(), j); }
  public CustomCurrency customCurrencies(CustomCurrency obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int customCurrenciesLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public long gold() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long grabTokens() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long promoTokens() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long roomBoostTokens() { int o = __offset(14); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long roomVoiceTokens() { int o = __offset(16); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
}

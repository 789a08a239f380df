package fbs.networking.socket.user;

import com.google.flatbuffers.Table;
import fbs.item.CurrencyCost;
import java.nio.ByteBuffer;

public final class GetChangeUsernameInfoResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetChangeUsernameInfoResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Table content(Table obj) { int o = __offset(4); return o != 0 ? __union(obj, o + bb_pos) : null; }
  public CurrencyCost fullChangePrice() { return fullChangePrice(new CurrencyCost()); }
  public CurrencyCost fullChangePrice(CurrencyCost obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public CurrencyCost nextChangePrice() { return nextChangePrice(new CurrencyCost()); }
  public CurrencyCost nextChangePrice(CurrencyCost obj) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String reservedUsername() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public long reservedUsernameUntil() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
}

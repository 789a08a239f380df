package fbs.inbox;

import com.google.flatbuffers.Table;
import fbs.item.GameItem;
import java.nio.ByteBuffer;

public final class Trade extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Trade __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String traderOneId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public GameItem traderOneOffers(int j) { return traderOneOffers(new GameItem(), j); }
  public GameItem traderOneOffers(GameItem obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int traderOneOffersLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public byte traderOneState() { int o = __offset(8); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public String traderTwoId() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public GameItem traderTwoOffers(int j) { return traderTwoOffers(new GameItem(), j); }
  public GameItem traderTwoOffers(GameItem obj, int j) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int traderTwoOffersLength() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }
  public byte traderTwoState() { int o = __offset(14); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public long updatedAt() { int o = __offset(16); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
}

package fbs.networking.socket.shop;

import com.google.flatbuffers.Table;
import fbs.item.GameItem;
import java.nio.ByteBuffer;

public final class BuyIAPResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public BuyIAPResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public GameItem additionalItems(int j) { return additionalItems(new GameItem(), j); }
  public GameItem additionalItems(GameItem obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int additionalItemsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public int usdPurchasedValue() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}

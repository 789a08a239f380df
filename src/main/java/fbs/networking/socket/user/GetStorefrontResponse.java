package fbs.networking.socket.user;

import com.google.flatbuffers.Table;
import fbs.item.CurrencyCost;
import fbs.item.GameItem;
import java.nio.ByteBuffer;

public final class GetStorefrontResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetStorefrontResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public CurrencyCost nextSlotPrice() { return nextSlotPrice(new CurrencyCost()); }
  public CurrencyCost nextSlotPrice(CurrencyCost obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public int numUnlockedSlots() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public GameItem storefrontListings(int j) { return storefrontListings(new GameItem(), j); }
  public GameItem storefrontListings(GameItem obj, int j) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int storefrontListingsLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
}

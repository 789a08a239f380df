package fbs.networking.socket.user;

import com.google.flatbuffers.Table;
import fbs.item.CurrencyCost;
import java.nio.ByteBuffer;

public final class BuyStorefrontListingSlotResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public BuyStorefrontListingSlotResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public CurrencyCost nextSlotPrice() { return nextSlotPrice(new CurrencyCost()); }
  public CurrencyCost nextSlotPrice(CurrencyCost obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public int numUnlockedSlots() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}

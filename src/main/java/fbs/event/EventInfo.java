package fbs.event;

import com.google.flatbuffers.Table;
import fbs.room.RoomAddress;
import fbs.shop.ItemCollection;
import java.nio.ByteBuffer;

public final class EventInfo extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public EventInfo __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public RoomAddress address() { return address(new RoomAddress()); }
  public RoomAddress address(RoomAddress obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String crewChestAction() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public CrewChestCycle crewChestCycle() { return crewChestCycle(new CrewChestCycle()); }
  public CrewChestCycle crewChestCycle(CrewChestCycle obj) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public boolean crewChestNextCycleStarted() { int o = __offset(10); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public byte currentEntryRank() { int o = __offset(12); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public long currentEntryTickets() { int o = __offset(14); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public byte currentRank() { int o = __offset(16); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public long currentTickets() { int o = __offset(18); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String description() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public String imageUrl() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public EventInfoSection infoSections(int j) { return infoSections(new EventInfoSection(), j); }
  public EventInfoSection infoSections(EventInfoSection obj, int j) { int o = __offset(24); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int infoSectionsLength() { int o = __offset(24); return o != 0 ? __vector_len(o) : 0; }
  public ItemCollection itemCollection() { return itemCollection(new ItemCollection()); }
  public ItemCollection itemCollection(ItemCollection obj) { int o = __offset(26); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public fbs.shop.ShopPageLink luckyGacha() { return luckyGacha(new fbs.shop.ShopPageLink()); }
  public fbs.shop.ShopPageLink luckyGacha(fbs.shop.ShopPageLink obj) { int o = __offset(28); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String title() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
}

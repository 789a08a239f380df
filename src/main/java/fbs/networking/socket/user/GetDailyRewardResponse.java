/*
 * Reads a FlatBuffers table in place: each accessor checks its vtable slot and returns null or 0
 * when the field is missing. rewards is a vector of 4-byte GameItem offsets indexed at j * 4, and
 * earned is a single GameItem.
 */
package fbs.networking.socket.user;

import com.google.flatbuffers.Table;

import fbs.item.GameItem;

public final class GetDailyRewardResponse extends Table {
  public GameItem rewards(int j) { return rewards(new GameItem(), j); }
  public GameItem rewards(GameItem obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int rewardsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  /**
   * Masking with 0xFFFF reads the short as unsigned, so a stored -1 comes back as 65535.
   */
  public int today() { int o = __offset(6); return o != 0 ? bb.getShort(o + bb_pos) & 0xFFFF : 0; }
  public String imageUrl() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Unlike today, this value is read as a signed int with no mask.
   */
  public int resetsIn() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int nextDailyRewardIn() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public GameItem earned() { return earned(new GameItem()); }
  public GameItem earned(GameItem obj) { int o = __offset(14); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

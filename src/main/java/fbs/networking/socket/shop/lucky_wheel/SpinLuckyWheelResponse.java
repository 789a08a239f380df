/*
 * Reads a FlatBuffers table in place, and absent fields yield null or 0. nextLuckyWheelSpinIn
 * widens a 32-bit value to an unsigned long, so stored bits 0xFFFFFFFF read as 4294967295.
 */
package fbs.networking.socket.shop.lucky_wheel;

import com.google.flatbuffers.Table;

import fbs.item.GameItem;

public final class SpinLuckyWheelResponse extends Table {
  public GameItem wonReward() { return wonReward(new GameItem()); }
  public GameItem wonReward(GameItem obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public int wonRewardIndex() { int o = __offset(6); return o != 0 ? bb.get(o + bb_pos) & 0xFF : 0; }
  public long nextLuckyWheelSpinIn() { int o = __offset(8); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0L; }
}

/*
 * Reads a FlatBuffers table in place: each accessor looks up its vtable slot and returns 0 or null
 * if the field is absent. rewardIndex is read as an unsigned byte, and additionalRewards entries
 * are 4-byte offsets, so index j is read at j * 4.
 */
package fbs.networking.socket.shop;

import com.google.flatbuffers.Table;

import fbs.item.GameItem;
import fbs.shop.Gacha;

public final class SpinGachaResponse extends Table {
  public int rewardIndex() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) & 0xFF : 0; }
  public Gacha gacha() { return gacha(new Gacha()); }
  public Gacha gacha(Gacha obj) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public GameItem additionalRewards(int j) { return additionalRewards(new GameItem(), j); }
  public GameItem additionalRewards(GameItem obj, int j) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int additionalRewardsLength() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }
}

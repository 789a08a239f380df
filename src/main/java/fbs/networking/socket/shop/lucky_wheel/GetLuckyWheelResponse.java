/*
 * Reads a FlatBuffers table holding one vector of GameItem offsets. An absent vector gives length
 * 0 and null entries, and entry j is found at j * 4.
 */
package fbs.networking.socket.shop.lucky_wheel;

import com.google.flatbuffers.Table;

import fbs.item.GameItem;

public final class GetLuckyWheelResponse extends Table {
  public GameItem rewards(int j) { return rewards(new GameItem(), j); }
  public GameItem rewards(GameItem obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int rewardsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

package fbs.shop;

import com.google.flatbuffers.Table;
import fbs.item.CurrencyCost;
import fbs.item.GameItem;
import fbs.user.User;
import java.nio.ByteBuffer;

public final class UserGrab extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public UserGrab __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public CurrencyCost cost(int j) { return cost(new CurrencyCost(), j); }
  public CurrencyCost cost(CurrencyCost obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public GameItem earnings(int j) { return earnings(new GameItem(), j); }
  public GameItem earnings(GameItem obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int earningsLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public String id() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public GameItem items(int j) { return items(new GameItem(), j); }
  public GameItem items(GameItem obj, int j) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int itemsLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
  public RarityProbabilityPair probabilities(int j) { return probabilities(new RarityProbabilityPair(), j); }
  public RarityProbabilityPair probabilities(RarityProbabilityPair obj, int j) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int probabilitiesLength() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }
  public String roomId() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public int state() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String title() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public User user() { return user(new User()); }
  public User user(User obj) { int o = __offset(20); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public byte version() { int o = __offset(22); return o != 0 ? bb.get(o + bb_pos) : 0; }
}

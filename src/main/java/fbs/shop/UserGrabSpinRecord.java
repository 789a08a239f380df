package fbs.shop;

import com.google.flatbuffers.Table;
import fbs.item.CurrencyCost;
import fbs.item.GameItem;
import fbs.user.User;
import java.nio.ByteBuffer;

public final class UserGrabSpinRecord extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public UserGrabSpinRecord __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public CurrencyCost cost(int j) { return cost(new CurrencyCost(), j); }
  public CurrencyCost cost(CurrencyCost obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public GameItem itemsWon(int j) { return itemsWon(new GameItem(), j); }
  public GameItem itemsWon(GameItem obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int itemsWonLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public String spinId() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public int spunIn() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public User user() { return user(new User()); }
  public User user(User obj) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

package fbs.networking.socket.shop.user_grab;

import com.google.flatbuffers.Table;
import fbs.shop.UserGrabSpinRecord;
import java.nio.ByteBuffer;

public final class GetUserGrabSpinHistoryResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetUserGrabSpinHistoryResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public UserGrabSpinRecord spins(int j) { return spins(new UserGrabSpinRecord(), j); }
  public UserGrabSpinRecord spins(UserGrabSpinRecord obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int spinsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

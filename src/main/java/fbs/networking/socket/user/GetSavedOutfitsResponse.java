package fbs.networking.socket.user;

import com.google.flatbuffers.Table;
import fbs.user.SavedOutfit;
import java.nio.ByteBuffer;

public final class GetSavedOutfitsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetSavedOutfitsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public SavedOutfit savedOutfits(int j) { return savedOutfits(new SavedOutfit(), j); }
  public SavedOutfit savedOutfits(SavedOutfit obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int savedOutfitsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}

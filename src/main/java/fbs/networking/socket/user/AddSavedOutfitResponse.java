package fbs.networking.socket.user;

import com.google.flatbuffers.Table;
import fbs.user.SavedOutfit;
import java.nio.ByteBuffer;

public final class AddSavedOutfitResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AddSavedOutfitResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public SavedOutfit savedOutfit() { return savedOutfit(new SavedOutfit()); }
  public SavedOutfit savedOutfit(SavedOutfit obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

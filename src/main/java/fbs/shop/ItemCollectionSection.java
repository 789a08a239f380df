package fbs.shop;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class ItemCollectionSection extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ItemCollectionSection __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String description() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public boolean forCrew() { int o = __offset(6); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public String iconUrl() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ItemCollectionSectionOffer offers(int j) { return offers(new ItemCollectionSectionOffer(), j); }
  public ItemCollectionSectionOffer offers(ItemCollectionSectionOffer obj, int j) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int offersLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
}

package fbs.item;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class ItemMetadata extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ItemMetadata __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public NFIItemMetadata nfiMetadata() { return nfiMetadata(new NFIItemMetadata()); }
  public NFIItemMetadata nfiMetadata(NFIItemMetadata obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public NFITemplateMetadata nfiTemplateMetadata() { return nfiTemplateMetadata(new NFITemplateMetadata()); }
  public NFITemplateMetadata nfiTemplateMetadata(NFITemplateMetadata obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public NFTMetadata nftMetadata() { return nftMetadata(new NFTMetadata()); }
  public NFTMetadata nftMetadata(NFTMetadata obj) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}

/*
 * Reads one tag search result in place from a FlatBuffers buffer: a name, an int count and a
 * thumbnail URL, with null or 0 returned for any field that was not written.
 */
package fbs.feed;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class SearchTagResult extends Table {
    public void __init(int i, ByteBuffer byteBuffer) {
        __reset(i, byteBuffer);
    }

    public SearchTagResult __assign(int i, ByteBuffer byteBuffer) {
        __init(i, byteBuffer);
        return this;
    }

    public String name() {
        int o = __offset(4);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public int count() {
        int o = __offset(6);
        return o != 0 ? this.bb.getInt(o + this.bb_pos) : 0;
    }

    public String thumbnailUrl() {
        int o = __offset(8);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }
}

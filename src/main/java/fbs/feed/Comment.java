/*
 * Reads one comment record straight from a FlatBuffers buffer without copying it. __assign points
 * the view at a table position, and each accessor then looks up its vtable slot and reads the
 * value in place. When a field was not written, the accessor returns null, false or 0.
 */
package fbs.feed;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class Comment extends Table {
    public void __init(int i, ByteBuffer byteBuffer) {
        __reset(i, byteBuffer);
    }

    public Comment __assign(int i, ByteBuffer byteBuffer) {
        __init(i, byteBuffer);
        return this;
    }

    public String id() {
        int o = __offset(4);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public String content() {
        int o = __offset(6);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public String authorId() {
        int o = __offset(8);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public String authorName() {
        int o = __offset(10);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    /**
     * Any nonzero stored byte counts as true.
     */
    public boolean liked() {
        int o = __offset(12);
        return o != 0 && bb.get(o + this.bb_pos) != 0;
    }

    public int numLikes() {
        int o = __offset(14);
        return o != 0 ? bb.getInt(o + this.bb_pos) : 0;
    }
}

package fbs.event.style;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * Represents an individual contestant in a style contest.
 */
public final class StyleContestant extends Table {
    /**
     * Positions this view at offset i in the buffer; the buffer is referenced, not copied.
     */
    public void __init(int i, ByteBuffer byteBuffer) {
        __reset(i, byteBuffer);
    }

    public StyleContestant __assign(int i, ByteBuffer byteBuffer) {
        __init(i, byteBuffer);
        return this;
    }

    /**
     * Represents the entry ID of the contestant.
     */
    public long entryId() {
        int o = __offset(4);
        // The field is stored as a signed 32-bit int, so masking with 4294967295L reads it as
        // unsigned; a stored -1 comes back as 4294967295.
        return o != 0 ? ((long) bb.getInt(o + this.bb_pos)) & 4294967295L : 0;
    }
}

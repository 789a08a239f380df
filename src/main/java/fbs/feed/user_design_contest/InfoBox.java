/*
 * Reads a title and content string pair in place from a FlatBuffers buffer; UserDesignContest uses
 * it for its info boxes and rules, and either string is null when not written.
 */
package fbs.feed.user_design_contest;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class InfoBox extends Table {
    public void __init(int i, ByteBuffer byteBuffer) {
        __reset(i, byteBuffer);
    }

    public InfoBox __assign(int i, ByteBuffer byteBuffer) {
        __init(i, byteBuffer);
        return this;
    }

    public String title() {
        int o = __offset(4);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public String content() {
        int o = __offset(6);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }
}

/*
 * Reads an announcement summary in place from a FlatBuffers buffer: a type byte, a title string
 * and an unread count, each falling back to 0 or null when absent.
 */
package fbs.feed.announcements;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class AnnouncementBar extends Table {
    public void __init(int i, ByteBuffer byteBuffer) {
        __reset(i, byteBuffer);
    }

    public AnnouncementBar __assign(int i, ByteBuffer byteBuffer) {
        __init(i, byteBuffer);
        return this;
    }

    public int latestType() {
        int o = __offset(4);
        // Masking with 255 reads the byte as unsigned, giving 0 to 255.
        return o != 0 ? bb.get(o + this.bb_pos) & 255 : 0;
    }

    public String latestTitle() {
        int o = __offset(6);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public int unreadCount() {
        int o = __offset(8);
        return o != 0 ? bb.getInt(o + this.bb_pos) : 0;
    }
}

/*
 * Reads a market ad listing in place from a FlatBuffers buffer, linking to a seller User and a
 * GameItem that sit elsewhere in the same buffer.
 */
package fbs.feed;

import com.google.flatbuffers.Table;

import fbs.item.GameItem;
import fbs.user.User;

import java.nio.ByteBuffer;

public final class MarketAdListing extends Table {
    public void __init(int i, ByteBuffer byteBuffer) {
        __reset(i, byteBuffer);
    }

    public MarketAdListing __assign(int i, ByteBuffer byteBuffer) {
        __init(i, byteBuffer);
        return this;
    }

    public String id() {
        int o = __offset(4);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public User seller() {
        return seller(new User());
    }

    /**
     * Follows the stored offset to the nested table and repoints the given User at it, sharing
     * this buffer. Passing in a reused object avoids the allocation the no-argument overload makes
     * on every call.
     */
    public User seller(User user) {
        int o = __offset(6);
        return o != 0 ? user.__assign(__indirect(o + this.bb_pos), this.bb) : null;
    }

    public GameItem item() {
        return item(new GameItem());
    }

    public GameItem item(GameItem gameItem) {
        int o = __offset(8);
        return o != 0 ? gameItem.__assign(__indirect(o + this.bb_pos), this.bb) : null;
    }

    public int secondsRemaining() {
        int o = __offset(10);
        return o != 0 ? this.bb.getInt(o + this.bb_pos) : 0;
    }
}

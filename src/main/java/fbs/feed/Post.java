/*
 * Reads a feed post in place from a FlatBuffers buffer. Absent scalar fields read as 0 or false,
 * and absent string and table fields read as null. Nested tables (author, room, pose) and vector
 * elements (comments, clothes, market listings) are reached by following offsets inside the same
 * buffer, so every returned view is only as good as that buffer's current contents. Each indexed
 * vector getter has a matching Length method that callers use to bound the index.
 */
package fbs.feed;

import com.google.flatbuffers.Table;

import fbs.clothing.ClothingEntity;
import fbs.room.RoomInfo;
import fbs.user.Pose;
import fbs.user.UserStatus;

import java.nio.ByteBuffer;

public final class Post extends Table {
    public void __init(int i, ByteBuffer byteBuffer) {
        __reset(i, byteBuffer);
    }

    public Post __assign(int i, ByteBuffer byteBuffer) {
        __init(i, byteBuffer);
        return this;
    }

    public String id() {
        int o = __offset(4);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public int type() {
        int o = __offset(6);
        // The byte is stored signed, so masking with 255 yields a value from 0 to 255; a stored -1
        // reads as 255.
        return o != 0 ? bb.get(o + this.bb_pos) & 255 : 0;
    }

    public String caption() {
        int o = __offset(8);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public UserStatus author() {
        return author(new UserStatus());
    }

    /**
     * Repoints the passed UserStatus at the nested table instead of creating one, so one instance
     * can be reused across posts; the no-argument overload allocates on every call.
     */
    public UserStatus author(UserStatus userStatus) {
        int o = __offset(10);
        return o != 0 ? userStatus.__assign(__indirect(o + this.bb_pos), bb) : null;
    }

    public Comment comments(int i) {
        return comments(new Comment(), i);
    }

    /**
     * __vector gives the start of the element offsets, each 4 bytes wide, so index 2 lands 8 bytes
     * in, and __indirect then follows that offset to the Comment table. The index is not checked,
     * so keep it below commentsLength().
     */
    public Comment comments(Comment comment, int i) {
        int o = __offset(12);
        return o != 0 ? comment.__assign(__indirect(__vector(o) + (i * 4)), bb) : null;
    }

    public int commentsLength() {
        int o = __offset(12);
        if (o != 0) {
            // An absent vector reports length 0, so loops bounded by this run zero times and never
            // reach the getter, which would return null.
            return __vector_len(o);
        }
        return 0;
    }

    public boolean liked() {
        int o = __offset(14);
        return o != 0 && bb.get(o + this.bb_pos) != 0;
    }

    /**
     * This is read from its own field, so it need not equal commentsLength(), which counts only
     * the Comment tables carried in this buffer.
     */
    public int numComments() {
        int o = __offset(16);
        return o != 0 ? bb.getInt(o + this.bb_pos) : 0;
    }

    public int numLikes() {
        int o = __offset(18);
        return o != 0 ? bb.getInt(o + this.bb_pos) : 0;
    }

    public String text() {
        int o = __offset(20);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public String mediaUrl() {
        int o = __offset(22);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public String thumbnailUrl() {
        int o = __offset(24);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public RoomInfo room() {
        return room(new RoomInfo());
    }

    public RoomInfo room(RoomInfo roomInfo) {
        int o = __offset(26);
        return o != 0 ? roomInfo.__assign(__indirect(o + this.bb_pos), this.bb) : null;
    }

    public String originalPostId() {
        int o = __offset(28);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public int numReposts() {
        int o = __offset(30);
        return o != 0 ? this.bb.getInt(o + this.bb_pos) : 0;
    }

    public String originalAuthorName() {
        int o = __offset(32);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public int bgColor() {
        int o = __offset(34);
        return o != 0 ? bb.getInt(o + this.bb_pos) : 0;
    }

    public ClothingEntity clothes(int i) {
        return clothes(new ClothingEntity(), i);
    }

    public ClothingEntity clothes(ClothingEntity clothingEntity, int i) {
        int o = __offset(40);
        return o != 0 ? clothingEntity.__assign(__indirect(__vector(o) + (i * 4)), bb) : null;
    }

    public int clothesLength() {
        int o = __offset(40);
        if (o != 0) {
            return __vector_len(o);
        }
        return 0;
    }

    public String originalPostCaption() {
        int o = __offset(42);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public MarketAdListing marketListings(int i) {
        return marketListings(new MarketAdListing(), i);
    }

    public MarketAdListing marketListings(MarketAdListing marketAdListing, int i) {
        int o = __offset(44);
        return o != 0 ? marketAdListing.__assign(__indirect(__vector(o) + (i * 4)), bb) : null;
    }

    public int marketListingsLength() {
        int o = __offset(44);
        if (o != 0) {
            return __vector_len(o);
        }
        return 0;
    }

    public String carouselMediaUrls(int i) {
        int o = __offset(46);
        // Each element is itself an offset to a string, so __string is applied at the element's
        // slot. If the vector is absent, every index yields null.
        return o != 0 ? __string(__vector(o) + (i * 4)) : null;
    }

    public int carouselMediaUrlsLength() {
        int o = __offset(46);
        if (o != 0) {
            return __vector_len(o);
        }
        return 0;
    }

    public boolean hideComments() {
        int o = __offset(48);
        return o != 0 && bb.get(o + this.bb_pos) != 0;
    }

    public Pose pose() {
        return pose(new Pose());
    }

    public Pose pose(Pose pose) {
        int o = __offset(50);
        return o != 0 ? pose.__assign(__indirect(o + this.bb_pos), this.bb) : null;
    }

    public String contestId() {
        int o = __offset(52);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public boolean edited() {
        int o = __offset(54);
        return o != 0 && bb.get(o + this.bb_pos) != 0;
    }
}

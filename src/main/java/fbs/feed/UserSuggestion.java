/*
 * Reads a UserStatus and a vector of Post tables from a FlatBuffers buffer; both are views into
 * that same buffer rather than copies.
 */
package fbs.feed;

import com.google.flatbuffers.Table;

import fbs.user.UserStatus;

import java.nio.ByteBuffer;

public final class UserSuggestion extends Table {
    public void __init(int i, ByteBuffer byteBuffer) {
        __reset(i, byteBuffer);
    }

    public UserSuggestion __assign(int i, ByteBuffer byteBuffer) {
        __init(i, byteBuffer);
        return this;
    }

    public UserStatus user() {
        return user(new UserStatus());
    }

    public UserStatus user(UserStatus userStatus) {
        int o = __offset(4);
        return o != 0 ? userStatus.__assign(__indirect(o + this.bb_pos), bb) : null;
    }

    public Post posts(int i) {
        return posts(new Post(), i);
    }

    /**
     * Indexes the vector of 4-byte offsets at i * 4 and follows the offset to a Post; i is not
     * checked and must be below postsLength().
     */
    public Post posts(Post post, int i) {
        int o = __offset(6);
        return o != 0 ? post.__assign(__indirect(__vector(o) + (i * 4)), bb) : null;
    }

    public int postsLength() {
        int o = __offset(6);
        if (o != 0) {
            return __vector_len(o);
        }
        return 0;
    }
}

/*
 * Reads a design contest record in place from a FlatBuffers buffer: strings for its id, title,
 * banner and template, four int timing fields, and three nested InfoBox tables reached by
 * following offsets within the same buffer. Absent strings and tables come back null and absent
 * ints come back 0, so a caller cannot tell an unwritten timing field from a stored 0.
 */
package fbs.feed.user_design_contest;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class UserDesignContest extends Table {
    public void __init(int i, ByteBuffer byteBuffer) {
        __reset(i, byteBuffer);
    }

    public UserDesignContest __assign(int i, ByteBuffer byteBuffer) {
        __init(i, byteBuffer);
        return this;
    }

    /**
     * The `UserDesignContest` id
     */
    public String id() {
        int o = __offset(4);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    /**
     * The `UserDesignContest` title
     */
    public String title() {
        int o = __offset(6);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    /**
     * The `UserDesignContest` banner image
     */
    public String bannerUrl() {
        int o = __offset(8);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public int submissionEndsIn() {
        int o = __offset(12);
        return o != 0 ? this.bb.getInt(o + this.bb_pos) : 0;
    }

    public int voteStartsIn() {
        int o = __offset(14);
        return o != 0 ? this.bb.getInt(o + this.bb_pos) : 0;
    }

    public int voteEndsIn() {
        int o = __offset(16);
        return o != 0 ? this.bb.getInt(o + this.bb_pos) : 0;
    }

    public int winnerAnnouncedIn() {
        int o = __offset(18);
        return o != 0 ? this.bb.getInt(o + this.bb_pos) : 0;
    }

    /**
     * The `UserDesignContest` template image url
     */
    public String templateUrl() {
        int o = __offset(20);
        return o != 0 ? __string(o + this.bb_pos) : null;
    }

    public InfoBox infoBox1() {
        return infoBox1(new InfoBox());
    }

    /**
     * Repoints the given InfoBox at the nested table and returns it, so one instance can be reused
     * across infoBox1, infoBox2 and contestRules. Do not keep an earlier result from that
     * instance, because reusing it overwrites its position.
     */
    public InfoBox infoBox1(InfoBox infoBox) {
        int o = __offset(22);
        return o != 0 ? infoBox.__assign(__indirect(o + this.bb_pos), this.bb) : null;
    }

    public InfoBox infoBox2() {
        return infoBox2(new InfoBox());
    }

    public InfoBox infoBox2(InfoBox infoBox) {
        int o = __offset(24);
        return o != 0 ? infoBox.__assign(__indirect(o + this.bb_pos), this.bb) : null;
    }

    /**
     * Allocates a fresh InfoBox on each call; use the overload below to reuse one.
     */
    public InfoBox contestRules() {
        return contestRules(new InfoBox());
    }

    /* The rules for this contest */
    public InfoBox contestRules(InfoBox infoBox) {
        int o = __offset(26);
        return o != 0 ? infoBox.__assign(__indirect(o + this.bb_pos), this.bb) : null;
    }
}

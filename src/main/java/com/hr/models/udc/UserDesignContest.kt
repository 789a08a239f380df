/*
 * Carries the display and timing data for one design contest, including three label pairs of
 * strings. The timing fields are plain Int counts. Three of them are private, so outside code
 * cannot read them directly, but they still take part in equality, hashing and the string form.
 */
package com.hr.models.udc

class UserDesignContest(
    val id: String,
    val title: String,
    val bannerUrl: String,
    private val submissionStartIn: Int,
    val submissionEndsIn: Int,
    private val voteStartsIn: Int,
    private val voteEndsIn: Int,
    val winnerAnnouncedIn: Int,
    val templateUrl: String,
    val designInfoPair: Pair<String, String>,
    val voteFavouriteInfoPair: Pair<String, String>,
    val contestRulesInfoPair: Pair<String, String>
) {
    /**
     * Checks all twelve constructor values in declaration order and returns false at the first
     * mismatch, so two contests are equal only when every field matches, private timings included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserDesignContest) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (bannerUrl != other.bannerUrl) return false
        if (submissionStartIn != other.submissionStartIn) return false
        if (submissionEndsIn != other.submissionEndsIn) return false
        if (voteStartsIn != other.voteStartsIn) return false
        if (voteEndsIn != other.voteEndsIn) return false
        if (winnerAnnouncedIn != other.winnerAnnouncedIn) return false
        if (templateUrl != other.templateUrl) return false
        if (designInfoPair != other.designInfoPair) return false
        if (voteFavouriteInfoPair != other.voteFavouriteInfoPair) return false
        if (contestRulesInfoPair != other.contestRulesInfoPair) return false

        return true
    }

    /**
     * Folds the fields in declaration order using the usual multiply-by-31 scheme, and Int
     * overflow simply wraps. After two steps, an id hash h and a title hash t give 31*h + t. Ints
     * are added as they are, without calling hashCode, so equal contests always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + bannerUrl.hashCode()
        result = 31 * result + submissionStartIn
        result = 31 * result + submissionEndsIn
        result = 31 * result + voteStartsIn
        result = 31 * result + voteEndsIn
        result = 31 * result + winnerAnnouncedIn
        result = 31 * result + templateUrl.hashCode()
        result = 31 * result + designInfoPair.hashCode()
        result = 31 * result + voteFavouriteInfoPair.hashCode()
        result = 31 * result + contestRulesInfoPair.hashCode()
        return result
    }

    /**
     * Includes the private timing fields, so logs show the full schedule even though callers
     * cannot read it.
     */
    override fun toString(): String {
        return "UserDesignContest(id=$id, title=$title, bannerUrl=$bannerUrl, submissionStartIn=$submissionStartIn, submissionEndsIn=$submissionEndsIn, voteStartsIn=$voteStartsIn, voteEndsIn=$voteEndsIn, winnerAnnouncedIn=$winnerAnnouncedIn, templateUrl=$templateUrl, designInfoPair=$designInfoPair, voteFavouriteInfoPair=$voteFavouriteInfoPair, contestRulesInfoPair=$contestRulesInfoPair)"
    }
}

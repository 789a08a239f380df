package com.hr.udc

import com.hr.models.FeedItem
import com.hr.models.udc.UserDesignContest

/**
 * A user design contest and the pages of posts submitted to it.
 */
interface UserDesignContestService {
    suspend fun getContest(contestId: String): UserDesignContest

    suspend fun getContestSubmissions(contestId: String, page: Int, type: Int): List<FeedItem>
}

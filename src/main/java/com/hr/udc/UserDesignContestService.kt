package com.hr.udc

import com.hr.models.FeedItem
import com.hr.models.udc.UserDesignContest

/**
 * A design contest and its submissions, paged; type is the sort order the contest screen's tabs
 * pick (0 latest, 1 popular, 2 the user's own).
 */
interface UserDesignContestService {
    suspend fun getContest(contestId: String): UserDesignContest
    suspend fun getContestSubmissions(contestId: String, page: Int, type: Int): List<FeedItem>
}

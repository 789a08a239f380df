/*
 * Contract between a style challenge voting screen and its presenter. The presenter takes requests
 * by contestant id (load the first pair, advance from the current pair, submit a vote, show NPC
 * chat) and reports the combo streak. The view gets callbacks with the ready pair and zoom, the
 * vote result, magic glasses updates and the base ticket count.
 */
package com.valritix.android.featureroom.events.voting

import com.valritix.android.featureroom.events.BaseEventPresenterInterface
import com.valritix.android.jmodel.event.model.CollectibleModel
import com.valritix.android.jmodel.event.model.JudgeContestantsResult

interface EventStyleChallengeVotingContract {

    interface Presenter : BaseEventPresenterInterface {
        fun fetchFirstContestantsAndZoomOnThem()
        /**
         * Takes the ids of the pair now on screen so the next pair can be picked relative to them.
         */
        fun showNextContestants(currentContestantOneId: Long, currentContestantTwoId: Long)
        fun getMagicGlassesModel(): CollectibleModel?
        fun submitVote(votedId: Long, isVoteA: Boolean, isVoteB: Boolean)
        fun dismiss()
        fun showNpcChat(top: String, bottom: String)
        fun comboStreak(): Int
    }

    interface View {
        /**
         * The glasses model is non-null here, although getMagicGlassesModel may return null.
         */
        fun onContestantsReady(contestantOneId: Long, contestantTwoId: Long, zoom: Float, magicGlassesModel: CollectibleModel)
        fun onVotePassed(judgeContestantsResult: JudgeContestantsResult, isOtherPlayerPick: Boolean)
        fun updateMagicGlasses(magicGlassesModel: CollectibleModel)
        fun setBaseTickets(count: Int)
    }
}

package com.valritix.android.featurecrew.invitemembers

import com.valritix.android.featurecrew.invitemembers.InviteCrewMemberSearchAdapter.CrewSearchResultViewModel
import com.valritix.android.featurecrew.invitemembers.InviteCrewMemberSearchAdapter.CrewUserSearchResultViewModel
import com.valritix.android.jmodel.crew.model.CrewFlagModel
import com.valritix.android.jmodel.crew.model.CrewModel

interface InviteCrewMembersContract {

    interface View {

        fun renderSearchResults(searchResults: List<CrewSearchResultViewModel>)

        fun cannotAffordCrewCreation()

        fun crewCreated(crew: CrewModel)

    }

    interface Presenter {

        fun searchTextChanged(searchText: String)

        fun onUserSelected(crewUserSearchResultViewModel: CrewUserSearchResultViewModel)

        fun createCrew(crewName: String, crewDescription: String?, crewOpen: Boolean, crewFlag: CrewFlagModel)

    }

}

/*
 * Declares both sides of the room options screen: a presenter that takes edits to a room profile's
 * fields and a save action, and a view that it drives with a loading spinner, field updates,
 * moderation rows and the outcome of a save. Editing an existing profile and creating a new room
 * are separate entry points, and the view has matching renderExistingRoomProfile and
 * renderNewRoomCreation callbacks. After a save, roomCreated reports only the new room's id, while
 * roomUpdated hands back a full profile.
 */
package com.valritix.android.featureroom.options

import com.valritix.android.featureroom.moderation.BaseRoomModerationViewModel
import com.valritix.android.jmodel.room.model.AccessPolicy
import com.valritix.android.jmodel.room.model.RoomProfileModel
import com.valritix.android.jmodel.user.model.ContentLanguage
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.RoomDirectoryCategory
import com.hr.models.RoomDirectorySubcategory
import com.hr.models.room.RoomSpectatingOption

interface RoomOptionsContract {
    interface View {
        fun hideLoadingSpinner()
        fun showLoadingSpinner()
        /**
         * Only the id of the new room is passed, not a profile.
         */
        fun roomCreated(roomId: String)
        fun roomUpdated(roomProfile: RoomProfileModel)
        fun renderExistingRoomProfile(roomProfile: RoomProfileModel)
        fun renderNewRoomCreation()
        fun contentLanguageUpdated(contentLanguage: ContentLanguage)
        fun categoryUpdated(roomProfile: RoomProfileModel)
        fun maxMembersUpdated(maxMembers: Int)
        fun accessPolicyUpdated(accessPolicy: AccessPolicy)
        fun showRoomModeration(moderation: List<BaseRoomModerationViewModel>)
        fun showLayoutPicker(layoutId: String)
        /**
         * The animated flag lets the caller choose whether the layout change is shown with
         * animation.
         */
        fun layoutUpdated(layoutId: String, animated: Boolean)
    }

    interface Presenter {
        fun getCurrentRoomProfile(): RoomProfileModel
        /**
         * A read-only property rather than a method, so the view can query it at any time.
         */
        val isReady: Boolean
        fun startRoomEdit(roomProfile: RoomProfileModel)
        /**
         * Starts a new room instead of editing an existing profile; a crew id makes it that crew's room.
         */
        fun startRoomCreation(crewId: String?)
        /**
         * Takes just a room id.
         */
        fun refresh(roomId: String)
        fun nameChanged(name: String)
        fun contentLanguageUpdated(contentLanguage: ContentLanguage)
        /**
         * Both this and layoutSelected take a layout id; the view answers with showLayoutPicker
         * and layoutUpdated, which take the same id.
         */
        fun layoutClicked(layoutId: String)
        fun roomInfoUpdated(roomInfo: String)
        /**
         * The subcategory is nullable, so a category can be chosen without one.
         */
        fun categorySelected(category: RoomDirectoryCategory, subCategory: RoomDirectorySubcategory?)
        fun layoutSelected(layoutId: String)
        fun maxMembersUpdated(maxMembers: Int)
        fun accessPolicyUpdated(accessPolicy: AccessPolicy)
        fun spectatingOptionsUpdated(spectatingOption: RoomSpectatingOption)
        /**
         * Takes the user model rather than a privilege entry.
         */
        fun removeUserModeration(user: UserModel)
        fun saveClicked()
    }
}

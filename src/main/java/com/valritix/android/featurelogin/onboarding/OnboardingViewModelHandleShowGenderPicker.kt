/*
 * Sets up the avatar editor's gender picker scene and then reports it as state. Both avatars are
 * loaded with their outfits and placed side by side at the same height, facing their front
 * direction. Each gets a tap indicator, and the picker background and logo are shown. Only after
 * all bridge calls is the GenderPicker state emitted, carrying the same size and avatars.
 */
package com.valritix.android.featurelogin.onboarding

import com.hr.models.Direction
import com.hr.models.PointF
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun OnboardingViewModel.handleShowGenderPicker(input: OnboardingViewModel.Input.ShowGenderPicker, collector: FlowCollector<OnboardingViewModel.State>) {
    val female = input.female
    val male = input.male
    // Positions are fractions of the input size, so width 1000 and height 2000 put the female at
    // (280, 600) and the male at (720, 600).
    val femaleCanvas = PointF(input.width * 0.28f, input.height * 0.3f)
    val maleCanvas = PointF(input.width * 0.72f, input.height * 0.3f)
    // The two arrays are parallel, with index 0 for the female avatar and its outfit and index 1
    // for the male.
    val entities = arrayOf(female.avatarId, male.avatarId)
    val items = arrayOf(female.outfit.toTypedArray(), male.outfit.toTypedArray())
    avatarEditorBridge.showAvatarEditorLayerWithUserIds(entities, items)
    // frontDirection is used as an ordinal of Direction, so it must lie inside the enum's range or
    // the lookup throws.
    avatarEditorBridge.moveAvatar(female.avatarId, femaleCanvas, Direction.values()[female.frontDirection], 0.88f, true)
    avatarEditorBridge.moveAvatar(male.avatarId, maleCanvas, Direction.values()[male.frontDirection], 0.88f, true)
    avatarEditorBridge.showAvatarTapIndicatorForUserId(female.avatarId, 3.6f)
    avatarEditorBridge.showAvatarTapIndicatorForUserId(male.avatarId, 3.0f)
    avatarEditorBridge.showGenderSelectCreatorBackground()
    avatarEditorBridge.showLogo(true, true)
    collector.emit(OnboardingViewModel.State.Initialized.GenderPicker(input.width, input.height, female, male))
}

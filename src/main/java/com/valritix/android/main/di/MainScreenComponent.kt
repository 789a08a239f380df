/*
 * Subgraph of MainFeatureComponent, bound to MainScreenModule, that fills injected fields in the
 * main activity, the navigation fragment and the quest views. Each target needs its own inject
 * method, because Dagger generates member injection for each concrete type.
 */
package com.valritix.android.main.di

import com.valritix.android.main.MainActivity
import com.valritix.android.main.navigation.MainNavigationFragment
import com.valritix.android.main.quest.CutsceneView
import com.valritix.android.main.quest.QuestInfoView
import com.valritix.android.main.quest.SpotlightView
import com.valritix.android.main.quest.TutorialDialogueView
import dagger.Subcomponent

@Subcomponent(
    modules = [
        MainScreenModule::class
    ]
)
interface MainScreenComponent {
    fun inject(mainActivity: MainActivity)
    fun inject(mainNavigationFragment: MainNavigationFragment)
    fun inject(questInfoView: QuestInfoView)
    fun inject(cutsceneView: CutsceneView)
    fun inject(spotlightView: SpotlightView)
    fun inject(tutorialDialogueView: TutorialDialogueView)
}

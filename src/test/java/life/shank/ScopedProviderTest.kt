package life.shank

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hr.spamdetected.SpamDetectedViewModel
import com.hr.ui.shop.featured.ShopPageModule
import com.hr.ui.spamdetected.SpamDetectedModule
import java.io.Closeable
import kotlinx.coroutines.isActive
import life.shank.android.AutoScoped
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.valritix.android.HostRunner
import org.robolectric.annotation.Config

/** Scopes are cleared through the clear action that the app's HRApplication registers at its start. */
@RunWith(HostRunner::class)
class ScopedProviderTest {
    class ScopedFragment : Fragment(), AutoScoped {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply { addView(ChildView(inflater.context)) }
    }

    class ChildView(context: Context) : View(context), ParentScoped

    @Test
    fun scopedViewModelIsMadeOncePerScopeAndClosedWithIt() {
        val first = Scope("first")
        val second = Scope("second")
        val model = SpamDetectedModule.spamDetectedViewModel(first)

        assertSame(model, SpamDetectedModule.spamDetectedViewModel(first))
        assertSame(model, SpamDetectedModule.spamDetectedViewModel(Scope("first")))
        val other = SpamDetectedModule.spamDetectedViewModel(second)
        assertNotSame(model, other)

        first.clear()

        assertFalse(model.isActive)
        assertFalse(model.input(SpamDetectedViewModel.Input.Init(3)))
        assertTrue(other.isActive)
        assertNotSame(model, SpamDetectedModule.spamDetectedViewModel(first))
        second.clear()
    }

    @Test
    fun pagesWhoseIdsShareAHashGetTheirOwnViewModel() {
        val scope = Scope("shop")
        val first = ShopPageModule.featuredListViewModel(scope, "Aa")

        assertNotSame(first, ShopPageModule.featuredListViewModel(scope, "BB"))
        assertSame(first, ShopPageModule.featuredListViewModel(scope, "Aa"))
        scope.clear()
    }

    @Test
    fun fragmentScopeOutlivesRecreationAndIsClearedWhenTheActivityFinishes() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = ScopedFragment()
        controller.get().supportFragmentManager.beginTransaction().add(fragment, "scoped").commitNow()
        val models = mutableListOf<SpamDetectedViewModel>()
        SpamDetectedModule.spamDetectedViewModel.onReadyFor(fragment) { models += it }
        SpamDetectedModule.spamDetectedViewModel.onReadyFor(fragment) { models += it }

        controller.recreate()
        val recreated = controller.get().supportFragmentManager.findFragmentByTag("scoped") as ScopedFragment
        SpamDetectedModule.spamDetectedViewModel.onReadyFor(recreated) { models += it }

        assertTrue(models.size == 3 && models.all { it === models[0] })
        assertTrue(models[0].isActive)

        controller.pause().stop().destroy()

        assertFalse(models[0].isActive)
    }

    @Test
    fun aParentScopedViewSharesItsFragmentsInstance() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = ScopedFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val child = (fragment.requireView() as ViewGroup).getChildAt(0) as ChildView
        var fromFragment: SpamDetectedViewModel? = null
        var fromView: SpamDetectedViewModel? = null
        SpamDetectedModule.spamDetectedViewModel.onReadyFor(fragment) { fromFragment = it }
        SpamDetectedModule.spamDetectedViewModel.onReadyFor(child) { fromView = it }

        assertTrue(fromFragment != null && fromFragment === fromView)
        controller.pause().stop().destroy()
    }
}

package com.valritix.android.featurecommon.extensions

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.valritix.android.HostRunner
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.jmodel.media.model.BitmapImage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode

@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageViewExtensionsTest {

    /** A red square loaded with the circle crop flag shows as a circle: its corner clear, its centre red. */
    @Test
    fun anImageLoadedWithCircleCropShowsAsACircle() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = ImageView(activity).also { activity.setContentView(it, ViewGroup.LayoutParams(40, 40)) }
        view.load(BitmapImage(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }), circleCrop = true)
        idleUntil { view.drawable is BitmapDrawable }
        val shown = (view.drawable as BitmapDrawable).bitmap
        assertEquals(listOf(Color.TRANSPARENT, Color.RED), listOf(shown.getPixel(0, 0), shown.getPixel(shown.width / 2, shown.height / 2)))
    }
}

/*
 * A custom FrameLayout that shows a notification card: it inflates its own layout, keeps
 * references to the title, message, image, close area and circular progress views, and fills them
 * through setters. The message goes through PrivonorHtmlParser, and the rendered SpannableString
 * is written back inside exec.ui. Two AtomicBoolean flags, panning and expired, hold state that
 * other code reads and sets. The progress indicator starts full, and setProgress animates it
 * toward a new value.
 */
package io.privonor.utils.widget.notification

import android.app.Activity
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt

import com.google.android.material.progressindicator.CircularProgressIndicator

import io.privonor.R
import io.privonor.executor.JoExecutorScope
import io.privonor.internal.imageloader.PrivonorImageLoader
import io.privonor.utils.widget.loadImageOrHide
import io.privonor.utils.widget.setTextOrHide
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParser
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams

import java.util.concurrent.atomic.AtomicBoolean

internal class PrivonorNotificationView @JvmOverloads constructor(
    activity: Activity,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(activity, attributeSet, defStyle) {

    private val titleView: TextView
    private val messageView: TextView
    private val closeContainer: FrameLayout
    private val imageView: ImageView
    private val progressIndicator: CircularProgressIndicator
    private val panning: AtomicBoolean = AtomicBoolean(false)
    private val expired: AtomicBoolean = AtomicBoolean(false)

    /**
     * The JvmName annotations give Java callers getIsExpired and setIsExpired. The value lives in
     * the expired AtomicBoolean, so reads and writes go through its atomic get and set.
     */
    @get:JvmName("getIsExpired")
    @set:JvmName("setIsExpired")
    var isExpired: Boolean
        get() = expired.get()
        set(value) {
            expired.set(value)
        }

    /**
     * Returns the AtomicBoolean itself rather than its value, so a caller holding it sees later
     * changes made through setIsPanning and can also change the flag directly.
     */
    @get:JvmName("getIsPanning")
    val isPanning: AtomicBoolean
        get() = panning

    init {
        // Inflating with attachToRoot set to true adds the layout's children to this FrameLayout,
        // which is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.privonor_notification_layout, this, true)
        this.titleView = findViewById(R.id.notification_title)
        this.messageView = findViewById(R.id.notification_message)
        this.closeContainer = findViewById(R.id.notification_close_container)
        this.imageView = findViewById(R.id.notification_image)
        this.progressIndicator = findViewById(R.id.notification_close_progress)

        // Determinate mode with progress 100 of max 100 makes the indicator start as a full ring.
        progressIndicator.isIndeterminate = false
        progressIndicator.progress = 100
        progressIndicator.max = 100

        isClickable = true
        isFocusable = true

        setMarginTop(activity)
    }

    private fun setMarginTop(activity: Activity) {}

    fun setCloseOnClickListener(listener: View.OnClickListener?) {
        closeContainer.setOnClickListener(listener)
    }

    fun setImage(imageResource: Int?) {
        loadImageOrHide(imageView, null, imageResource)
    }

    fun setIsPanning(new: Boolean) {
        panning.set(new)
    }

    /**
     * A null text is parsed as an empty string. The callback receives the rendered SpannableString
     * and sets it on messageView inside exec.ui.
     */
    fun setMessage(activity: Activity, text: String?, @ColorInt primaryColor: Int?, imageLoader: PrivonorImageLoader, exec: JoExecutorScope) {
        PrivonorHtmlParser.parseHtml(
            activity,
            exec,
            PrivonorHtmlParserParams.Builder()
                .setHtml(text ?: "")
                .setPrimaryColor(primaryColor)
                .setImageLoader(imageLoader)
                .build()
        ) { html ->
            exec.ui {
                setTextOrHide(messageView, html)
            }
        }
    }

    fun setProgress(progress: Int): Unit =
        progressIndicator.setProgressCompat(progress, true)

    fun setTitle(title: String?) {
        setTextOrHide(titleView, title)
    }

    fun setImage(bitmap: Bitmap) {
        imageView.setImageBitmap(bitmap)
    }
}

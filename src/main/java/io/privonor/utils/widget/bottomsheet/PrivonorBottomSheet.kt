/*
 * Builds and shows a bottom sheet dialog from a PrivonorBottomSheetParam and returns it. It sets
 * up the cancel and drag behaviour, a tinted window backdrop and rounded top corners, then fills
 * the header image, title, description and two action buttons before calling show. Orientation is
 * locked when show runs and set to sensor orientation in the dismiss listener, so every close
 * path, including the buttons' dismiss calls, passes through that listener.
 */
package io.privonor.utils.widget.bottomsheet

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import io.privonor.R
import io.privonor.utils.toDp
import io.privonor.utils.widget.setTextOrHide

internal object PrivonorBottomSheet {
    fun show(
        activity: Activity,
        param: PrivonorBottomSheetParam
    ): BottomSheetDialog {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        val dialog = BottomSheetDialog(activity)
        dialog.setDismissWithAnimation(true)
        // One flag governs back-press cancel, outside touches, dragging and hiding. A
        // non-cancelable sheet closes only through a dismissing button or the returned dialog.
        dialog.setCancelable(param.cancelable)
        dialog.setCanceledOnTouchOutside(param.cancelable)
        dialog.behavior.apply {
            isDraggable = param.cancelable
            // With the collapsed state skipped and the sheet starting expanded, a drag goes
            // straight from fully open to hidden.
            skipCollapsed = true
            isHideable = param.cancelable
        }
        dialog.setOnDismissListener {
            param.onDismiss?.invoke()
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.window?.apply {
            val colorDrawable = ColorDrawable(Color.parseColor("#AEBACB"))
            // A 60% opaque color (alpha 153) fills the window in place of the system dim, which is
            // turned off.
            colorDrawable.alpha = (255 * 0.6f).toInt()
            setBackgroundDrawable(colorDrawable)
            setDimAmount(0.0f)
        }

        val layout = activity.layoutInflater.inflate(R.layout.foundation_privonor_bottom_sheet_layout, null)
        dialog.setContentView(layout)

        dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            // Clearing the library's sheet background lets the rounded white shape on the inner
            // container show its corners.
            it.background = null
            dialog.findViewById<FrameLayout>(R.id.bottom_sheet_container)?.let {
                it.background = MaterialShapeDrawable().apply {
                    shapeAppearanceModel = ShapeAppearanceModel.builder()
                        .setTopLeftCorner(CornerFamily.ROUNDED, 20f.toDp())
                        .setTopRightCorner(CornerFamily.ROUNDED, 20f.toDp())
                        .build()
                    fillColor = ColorStateList.valueOf(Color.WHITE)
                }
            }
        }

        val titleTV: TextView = layout.findViewById(R.id.title_textview)
        val descriptionTV: TextView = layout.findViewById(R.id.description_textview)
        val primaryTV: TextView = layout.findViewById(R.id.primary_action)
        val secondaryTV: TextView = layout.findViewById(R.id.secondary_action)
        val imageIV: ImageView = layout.findViewById(R.id.header_image)
        val loginCV: CardView = layout.findViewById(R.id.login_card_view)

        loginCV.background = MaterialShapeDrawable(
            ShapeAppearanceModel().toBuilder().run {
                setTopLeftCorner(CornerFamily.ROUNDED) { 20.toDp() }
                setTopRightCorner(CornerFamily.ROUNDED) { 20.toDp() }
                build()
            },
        )
        val imageUri = param.imageURI
        val imageResource = param.imageResource
        // Same precedence as loadImageOrHide: a URI wins over a resource, and with neither the
        // header image is removed.
        if (imageUri != null) {
            imageIV.setImageURI(imageUri)
        } else if (imageResource != null) {
            imageIV.setImageResource(imageResource)
        } else {
            imageIV.visibility = View.GONE
        }

        titleTV.setTextOrHide(param.title)

        // Shows "Rewards Connect" in the description with the bold font's style
        param.description?.let { text ->
            text.indexOf("Rewards Connect").let { index ->
                if (index != -1) {
                    // The span covers 15 characters, the phrase's length, at its first occurrence
                    // only. If the font fails to load, the text still appears unstyled.
                    val ss = SpannableString(text)
                    ResourcesCompat.getFont(activity, R.font.bold)?.also { font ->
                        ss.setSpan(StyleSpan(font.style), index, index + 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    descriptionTV.text = ss
                } else {
                    descriptionTV.setTextOrHide(text)
                }
            }
        }

        // Primary button: white text on a primaryColor tint. The action runs before the optional
        // dismiss.
        primaryTV.bindAction(param.primaryActionTitle, Color.WHITE, param.primaryColor) {
            param.primaryAction.invoke()
            if (param.dismissOnPrimary) dialog.dismiss()
        }
        // Secondary button swaps this: primaryColor text with a zero, fully transparent, tint.
        secondaryTV.bindAction(param.secondaryActionTitle, param.primaryColor, 0) {
            param.secondaryAction.invoke()
            if (param.dismissOnSecondary) dialog.dismiss()
        }

        dialog.show()
        return dialog
    }

    /**
     * A null view is skipped. A null or blank title hides the button, yet its colors and click
     * listener are still applied.
     */
    private fun TextView?.bindAction(
        title: String?,
        textColor: Int,
        tintColor: Int,
        action: () -> Unit,
    ) {
        this?.let {
            setTextOrHide(title)
            setTextColor(textColor)
            backgroundTintList = ColorStateList.valueOf(tintColor)
            setOnClickListener { action() }
        }
    }
}

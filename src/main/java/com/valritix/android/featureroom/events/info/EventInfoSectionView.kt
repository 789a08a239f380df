/*
 * A LinearLayout section that fills its title and text from the model, then inserts one inflated
 * box per model box below them. Each box shows its text and a center-cropped image loaded from the
 * box's URL.
 */
package com.valritix.android.featureroom.events.info

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.databinding.EventInfoBoxLayoutBinding
import com.valritix.android.databinding.EventInfoSectionLayoutBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.event.model.EventInfoBoxModel
import com.valritix.android.jmodel.event.model.EventInfoSectionModel
import com.hr.models.UrlImage

class EventInfoSectionView : LinearLayout {
    /**
     * Chains to the three-argument constructor with style attribute 0; this two-argument form is
     * the one used when inflating from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    fun setup(
        eventInfoSectionModel: EventInfoSectionModel,
        binding: EventInfoSectionLayoutBinding
    ) {
        binding.eventInfoSectionTitle.setText(eventInfoSectionModel.title)
        binding.eventInfoSectionText.setText(eventInfoSectionModel.text)

        // Boxes are inserted right after the title and text; walking backwards keeps their order.
        eventInfoSectionModel.boxes?.let {
            // Index 2 assumes the title and text are children 0 and 1. For boxes [A, B, C], C goes
            // in at 2, then B at 2 pushes C to 3, then A, giving title, text, A, B, C. Each call
            // adds boxes, and nothing here removes boxes from an earlier call.
            for (i in (it.size - 1) downTo 0) {
                addView(createEventInfoBoxView(it[i]), 2)
            }
        }
    }

    private fun createEventInfoBoxView(model: EventInfoBoxModel): View {
        // Inflated with attachToRoot false, so only the addView call in setup decides where the
        // box is placed.
        val binding = EventInfoBoxLayoutBinding.inflate(layoutInflater, this, false)

        binding.eventInfoBoxText.setText(model.text)

        binding.eventImage.load(UrlImage(model.imageUrl), ImageLoader.Transformation.CenterCrop)

        return binding.root
    }
}

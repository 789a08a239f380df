/*
 * Shows an avatar, furniture, game item or crew flag in a CircularImageView, with an optional
 * small online dot laid over it. Styled XML attributes set the image's corner radius, circularity,
 * scale, scale type, drawable and background once, during construction. Each load method wraps its
 * arguments in an image model and passes it to the image view's load extension. onLayout places
 * the dot at the image's lower-right 45-degree point on every layout. The bridge fields are
 * injected in onFinishInflate, so they stay unset until then.
 */
package com.valritix.android.featurecommon.imageview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.commonui.view.CircularImageView
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.di.CommonFeatureComponent
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.crew.model.CrewFlagModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.room.model.IsoDirection
import com.valritix.android.jmodel.room.model.toDirection
import com.hr.models.AvatarBridgeImage
import com.hr.models.CrewBridgeImage
import com.hr.models.FurnitureBridgeImage
import com.hr.models.GameItemId
import com.hr.models.HeadOnly
import com.hr.models.IsFront
import com.hr.models.Outfit
import com.hr.models.StateName
import com.hr.models.UserId
import com.hr.models.player.SoundEffect
import com.hr.player.PlayerModule

import javax.inject.Inject

import kotlin.math.sin

import org.cocos2dx.lib.R

open class ThreadedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    @Inject
    lateinit var eventBridge: EventBridge
    @Inject
    lateinit var localUserBridge: LocalUserBridge
    /**
     * An integer styled attribute indexes this array, so 3 selects FIT_CENTER; reordering it
     * changes what existing layout values mean.
     */
    private val scaleTypeArray =
        arrayOf(
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
        )
    @get:JvmName("circularImageView")
    val imageView: CircularImageView
    /**
     * Starts GONE and is shown only by loadAvatarImageWithOnlineIndicator.
     */
    private val onlineIndicator: View

    fun setImageBackgroundColor(color: Int) {
        imageView.setBackgroundColor(color)
    }

    init {
        clipChildren = false
        // Turns off the framework click sound, so only the sound played in performClick is heard.
        isSoundEffectsEnabled = false

        this.imageView = CircularImageView(context)
        addView(imageView)
        this.onlineIndicator = View(context).also {
            it.background = ContextCompat.getDrawable(context, R.drawable.avatar_online_indicator)
            it.visibility = View.GONE
        }
        addView(onlineIndicator)
        // addView has already given the dot layout params, so they are not null here; width and
        // height make it 10dp square.
        onlineIndicator.layoutParams.apply {
            width = DesignUtils.dp2px(10F)
            height = DesignUtils.dp2px(10F)
            pivotX = width.toFloat() / 2
            pivotY = height.toFloat() / 2
        }
        applyAttributes(attrs)
    }

    fun getImageView(): ImageView = imageView

    override fun performClick(): Boolean {
        PlayerModule.soundsPlayer().play(SoundEffect.SFX_BUTTON_PRESS)
        return super.performClick()
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, com.valritix.android.bridge.R.styleable.ThreadedImageView).let { typedArray ->
            imageView.cornerRadius = typedArray.getDimension(0, 0f)
            imageView.isCircular = typedArray.getBoolean(6, false)
            // A later loadAvatarImage call overwrites scaleX with 1 or -1, whatever the attribute
            // set.
            imageView.scaleX = typedArray.getFloat(3, 1f)
            imageView.scaleY = typedArray.getFloat(4, 1f)

            // A default of -1 means no scale type was given, so the image keeps its own.
            val scaleTypePos = typedArray.getInt(2, -1)
            if (scaleTypePos >= 0) {
                imageView.scaleType = scaleTypeArray[scaleTypePos]
            }

            typedArray.getDrawable(5)?.let {
                imageView.setImageDrawable(it)
            }

            typedArray.getDrawable(1)?.let {
                imageView.background = it
            }
            // The typed array is recycled only after every read, since values cannot be read once
            // it is released.
            typedArray.recycle()
        }
    }

    fun setIsCircular(isCircular: Boolean) {
        imageView.isCircular = isCircular
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In the layout editor, injection is skipped, so reading either lateinit bridge there
        // would throw.
        if (!isInEditMode) {
            CommonFeatureComponent.get().inject(this)
        }
    }

    fun loadAvatarImage(
        userId: String,
        headOnly: Boolean,
        equipped: Array<ClothingModel>,
        showOnlineIndicator: Boolean = false,
        isFront: Boolean = true,
        isoDirection: IsoDirection = IsoDirection.FrontRight
    ) {
        // Left-facing directions mirror the image horizontally: FrontLeft gives scaleX -1, while
        // FrontRight gives 1.
        imageView.scaleX = when (isoDirection) {
            IsoDirection.FrontLeft, IsoDirection.BackLeft -> -1F
            else -> 1F
        }
        loadAvatarImageWithOnlineIndicator(
            image = AvatarBridgeImage(
                UserId(userId),
                HeadOnly(headOnly),
                Outfit(equipped.map { it.toClothing() }),
                IsFront(isFront),
                isoDirection.toDirection()
            ),
            showOnlineIndicator = showOnlineIndicator
        )
    }

    fun loadAvatarImageWithOnlineIndicator(
        image: AvatarBridgeImage,
        showOnlineIndicator: Boolean
    ) {
        // Visibility is set on every call, so a reused view hides a dot that a previous load
        // showed.
        onlineIndicator.visibility = if (showOnlineIndicator) {
            View.VISIBLE
        } else {
            View.GONE
        }
        imageView.load(image)
    }

    /**
     * The state name defaults to "default" and the direction to FrontRight.
     */
    fun loadFurniture(
        descriptorId: String,
        isoDirection: IsoDirection = IsoDirection.FrontRight,
        stateName: String = "default"
    ) {
        imageView.load(
            FurnitureBridgeImage(
                descriptorId = GameItemId(descriptorId),
                direction = isoDirection.toDirection(),
                stateName = StateName(stateName)
            )
        )
    }

    fun loadGameItem(item: GameItemModel, includeDetails: Boolean = false) {
        imageView.load(GameItemImage(item, includeDetails))
    }

    fun loadCrewFlag(crewFlagModel: CrewFlagModel) {
        imageView.load(CrewBridgeImage(crewFlagModel.toCrewFlag()))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Only the width is used, so both dot coordinates assume a square image.
        val imageWidth = right - left

        // Centre the indicator on the diagonal point at 45 degrees of the circular image
        val angle = 45.0
        // For a width of 100, 50 × (1 + sin 45°) ≈ 85.36 truncates to 85: the point at 45° on a
        // circle of radius 50 centred at (50, 50). Integer halving drops a pixel on odd widths.
        val radius = ((imageWidth / 2).toFloat() * (1 + sin(Math.toRadians(angle))).toFloat()).toInt()
        // This centres the dot on that point: a 30px dot at radius 85 gets left 70.
        val onlineIndicatorLeft = radius - (onlineIndicator.width / 2)
        val onlineIndicatorTop = radius - (onlineIndicator.height / 2)
        onlineIndicator.layout(
            onlineIndicatorLeft,
            onlineIndicatorTop,
            onlineIndicatorLeft + onlineIndicator.width,
            onlineIndicatorTop + onlineIndicator.height
        )
    }

    companion object
}

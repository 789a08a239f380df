/*
 * Plays a dialogue cutscene over the screen. configure stores the node map, slides two black bars
 * in and shows the root node. Each throttled tap either finishes the typing animation or follows
 * the current node's nextId to the next node. When no linked node remains, a cutscene-finished
 * trigger goes through gameBridge, and reset slides the bars out and hides the view. For nodes
 * tied to an entity, roomBridge supplies its screen position and name to place and label the chat
 * bubble.
 */
package com.valritix.android.main.quest

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.valritix.android.R
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.jmodel.tutorial.model.CutsceneModel
import com.valritix.android.jmodel.tutorial.model.CutsceneNodeModel
import com.valritix.android.jmodel.tutorial.model.TriggerCondition
import com.valritix.android.main.di.MainFeatureComponent

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_cutscene.view.*
import kotlinx.coroutines.runBlocking

class CutsceneView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Id of the first node, looked up whenever currentNode is null.
         */
        const val ROOT_NODE_ID = "start"
        const val BAR_ANIMATION_DURATION = 500L
        const val NODE_TEXT_NAME_PLACEHOLDER = "{name}"
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    @Inject
    lateinit var gameBridge: GameBridge

    @Inject
    lateinit var roomBridge: RoomBridge

    private lateinit var cutsceneModel: CutsceneModel

    /**
     * Node now on screen. It is null before the first node and after reset, which makes
     * showNextNode start again from ROOT_NODE_ID.
     */
    private var currentNode: CutsceneNodeModel? = null

    init {
        inflate(context, com.pz.life.android.R.layout.fragment_cutscene, this)
        // Fills the two injected bridge fields during construction, so they are set before any
        // method here uses them.
        MainFeatureComponent.get().mainScreenComponent().inject(this)
    }

    fun configure(cutsceneModel: CutsceneModel) {
        // Cleared so that a new cutscene starts from the root node, not from where a previous one
        // stopped.
        currentNode = null
        this.cutsceneModel = cutsceneModel
        visibility = View.VISIBLE
        // The bars and first node run in a posted message, after the current one, rather than
        // directly inside this call.
        post {
            animateBlackBars()
            showNextNode()
        }
    }

    private fun animateBlackBars() {
        // Each bar is shifted off its edge by a bar height and made opaque, then slid back to
        // translation 0 over 500 ms.
        findViewById<View>(R.id.upperBlackBar).translationY =
            -findViewById<View>(R.id.bottomBlackBar).height.toFloat()
        findViewById<View>(R.id.upperBlackBar).alpha = 1f
        findViewById<View>(R.id.upperBlackBar)
            .animate().translationY(0f)
            .setDuration(BAR_ANIMATION_DURATION).start()
        findViewById<View>(R.id.bottomBlackBar).translationY =
            findViewById<View>(R.id.bottomBlackBar).height.toFloat()
        findViewById<View>(R.id.bottomBlackBar).alpha = 1f
        findViewById<View>(R.id.bottomBlackBar)
            .animate().translationY(0f)
            .setDuration(BAR_ANIMATION_DURATION).start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initViews()
    }

    private fun initViews() {
        // Set on each attach; taps anywhere on the cutscene root go to clicked.
        cutsceneRoot.setOnThrottledClickListener {
            clicked()
        }
    }

    // Finishes the running text animation, otherwise shows the next cutscene node. Hides cutscene if there is no next node
    private fun clicked() {
        if (cutsceneText.isAnimating) {
            cutsceneText.finishAnimation()
        } else {
            if (hasNextNode()) {
                showNextNode()
            } else {
                // Cutscene finished
                gameBridge.checkTriggerCondition(TriggerCondition.TriggerCondition_CutsceneFinished)
                reset()
            }
        }
    }

    private fun hasNextNode() =
        currentNode?.nextId?.let {
            cutsceneModel.nodes[it]
        } != null

    private fun showNextNode() {
        // With no current node the root id is used. An id missing from the map returns early,
        // leaving state unchanged and showing nothing.
        val nextNode = cutsceneModel.nodes[currentNode?.nextId ?: ROOT_NODE_ID] ?: run {
            return
        }
        currentNode = nextNode
        cutsceneText.setText("")
        // Waits on the calling thread until the local username is returned.
        val localUsername = runBlocking {
            BridgeModule.localUserBridge().getLocalUsername()
        }

        // Show cutscene text
        val text = nextNode.text.replace(NODE_TEXT_NAME_PLACEHOLDER, localUsername)
        // For example, "Hello {name}" has every {name} replaced with the local username before the
        // text is typed out.
        cutsceneText.animateText(text)

        // Position the chat bubble at the node's entity and show the entity's name

        nextNode.entityId?.let { entityId ->
            roomBridge.screenPositionForEntity(entityId).blockingGet().let {
                // The position and name lookups both wait synchronously for their results.
                val entityName = roomBridge.usernameForEntity(entityId).blockingGet()
                val params = (chatBubble.layoutParams as LayoutParams)
                // The bottom margin is the entity's y scaled by screen density, so y 120 at
                // density 3 gives 360 px.
                params.setMargins(
                    params.leftMargin, params.topMargin,
                    params.rightMargin, (it.y * DesignUtils.getScreenDensity(context)).toInt()
                )
                chatBubble.layoutParams = params
                chatSender.text = entityName
            }
        }

        chatBubble.visibility = View.VISIBLE
        // The next-text button shows only when another linked node exists.
        showNextTextButton.visibility =
            if (hasNextNode()) View.VISIBLE else View.GONE
    }

    fun reset() {
        // Both bars slide out over 500 ms. The bottom bar's end action then sets the whole view to
        // GONE.
        hideBlackBars()
        currentNode = null
        chatBubble.visibility = View.INVISIBLE
        cutsceneText.text = ""
    }

    private fun hideBlackBars() {
        findViewById<View>(R.id.upperBlackBar)
            .animate().translationY(-findViewById<View>(R.id.upperBlackBar).height.toFloat())
            .setDuration(BAR_ANIMATION_DURATION).start()
        findViewById<View>(R.id.bottomBlackBar)
            .animate().translationY(findViewById<View>(R.id.bottomBlackBar).height.toFloat())
            .setDuration(BAR_ANIMATION_DURATION).withEndAction { visibility = View.GONE }.start()
    }
}

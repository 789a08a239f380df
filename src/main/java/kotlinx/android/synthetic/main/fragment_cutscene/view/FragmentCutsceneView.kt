// The synthetic view properties of R.layout.fragment_cutscene, by id, for the views that hold it.
package kotlinx.android.synthetic.main.fragment_cutscene.view

import com.pz.life.android.R

val android.view.View.bottomBlackBar: android.view.View get() = findViewById<android.view.View>(R.id.bottomBlackBar)!!
val android.view.View.chatBubble: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.chatBubble)!!
val android.view.View.chatSender: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.chatSender)!!
val android.view.View.cutsceneRoot: android.widget.FrameLayout get() = findViewById<android.widget.FrameLayout>(R.id.cutsceneRoot)!!
val android.view.View.cutsceneText: com.valritix.android.commonui.view.TypewriterTextView get() = findViewById<com.valritix.android.commonui.view.TypewriterTextView>(R.id.cutsceneText)!!
val android.view.View.showNextTextButton: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.showNextTextButton)!!
val android.view.View.upperBlackBar: android.view.View get() = findViewById<android.view.View>(R.id.upperBlackBar)!!

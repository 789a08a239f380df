// The synthetic view properties of R.layout.membership_card_back_view, by id, for the views that hold it.
package kotlinx.android.synthetic.main.membership_card_back_view.view

import com.pz.life.android.R

val android.view.View.firstChallenge: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.firstChallenge)!!
val android.view.View.secondChallenge: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.secondChallenge)!!
val android.view.View.thirdChallenge: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.thirdChallenge)!!
val android.view.View.userSignatureInput: com.valritix.android.commonui.view.TypewriterTextView get() = findViewById<com.valritix.android.commonui.view.TypewriterTextView>(R.id.userSignatureInput)!!

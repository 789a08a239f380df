// The synthetic view properties of R.layout.viewholder_crew_activity, by id, for the views that hold it.
package kotlinx.android.synthetic.main.viewholder_crew_activity.view

import com.pz.life.android.R

val android.view.View.activity: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.activity)!!
val android.view.View.activityTime: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.activityTime)!!
val android.view.View.userAvatar: com.valritix.android.featurecommon.imageview.ThreadedImageView get() = findViewById<com.valritix.android.featurecommon.imageview.ThreadedImageView>(R.id.userAvatar)!!
val android.view.View.userName: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.userName)!!

// The synthetic view properties of R.layout.viewholder_crew_activity, by id, for the views that hold it.
package kotlinx.android.synthetic.main.viewholder_crew_activity.view

import com.pz.life.android.R

val android.view.View.activity: android.widget.TextView get() = findViewById(R.id.activity)
val android.view.View.activityTime: android.widget.TextView get() = findViewById(R.id.activityTime)
val android.view.View.userAvatar: com.valritix.android.featurecommon.imageview.ThreadedImageView get() = findViewById(R.id.userAvatar)
val android.view.View.userName: android.widget.TextView get() = findViewById(R.id.userName)

/*
 * Builds a PoseModel from a Pose, the reverse of PoseModel.toPose, converting the direction.
 */
@file:JvmName("PoseModelKt")

package com.valritix.android.jmodel.user.model

import com.valritix.android.jmodel.room.model.toBridge
import com.hr.models.Pose

fun Pose.toBridge(): PoseModel {
    return PoseModel(
            animationId,
            frameTime,
            direction.toBridge()
    )
}

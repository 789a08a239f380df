/*
 * Cutscene stored as a map from id strings to nodes and parcelled by hand as a count followed by
 * key/node pairs. Node bodies are written by CutsceneNodeModel.writeToParcel and read back by its
 * CREATOR, so the two classes' layouts must stay in step.
 */
package com.valritix.android.jmodel.tutorial.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class CutsceneModel(
        @SerializedName("nodes")
        val nodes: HashMap<String, CutsceneNodeModel>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Layout: the size, then each entry's key and the node's fields inline. For example, two
        // entries give int 2, key1, node1, key2, node2. HashMap iteration order is not fixed, but
        // reading rebuilds a map, so the order does not matter.
        out.writeInt(nodes.size)
        for ((key, value) in nodes) {
            out.writeString(key)
            value.writeToParcel(out, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CutsceneModel> = object : Parcelable.Creator<CutsceneModel> {

            override fun createFromParcel(parcel: Parcel): CutsceneModel {
                val size = parcel.readInt()
                val map = HashMap<String, CutsceneNodeModel>(size)
                for (i in 0 until size) {
                    // A null key read back is stored as an empty string. The node must be read
                    // right after its key to keep the parcel position aligned.
                    map[parcel.readString() ?: ""] = CutsceneNodeModel.CREATOR.createFromParcel(parcel)
                }
                return CutsceneModel(map)
            }

            override fun newArray(size: Int): Array<CutsceneModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}

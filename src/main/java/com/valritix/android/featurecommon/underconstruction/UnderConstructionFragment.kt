/*
 * A fragment with no state or logic that only inflates a fixed placeholder layout.
 */
package com.valritix.android.featurecommon.underconstruction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pz.life.android.R

class UnderConstructionFragment : Fragment() {

    companion object;

    /**
     * attachToRoot is false because the fragment manager adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_under_construction, container, false)
}

package com.hr.ui.filter

import androidx.fragment.app.Fragment
import com.hr.models.Gender
import com.pz.life.android.R
import com.valritix.android.featurecommon.extensions.displayName

class GenderFilterDialogFragment : SingleChoiceFilterDialogFragment<Gender>() {
    override val titleRes = R.string.filter_gender
    override val requestKey = REQUEST
    override val options = Gender.values().toList()
    override val defaultOption = Gender.Unknown
    override fun label(option: Gender) = option.displayName(requireContext())

    companion object {
        private const val REQUEST = "GenderFilterDialogFragment_REQUEST"

        fun show(fragment: Fragment, gender: Gender) {
            GenderFilterDialogFragment().withSelection(gender)
                .show(fragment.parentFragmentManager, "GenderFilterDialogFragment")
        }

        fun onGenderFilterChanged(fragment: Fragment, callback: (Gender) -> Unit) = listen(fragment, REQUEST, callback)
    }
}

/*
 * Shows a list of users as clickable rows, each with an avatar and a name. Every click on a row
 * passes that row's user to the callback given at construction.
 */
package com.valritix.android.featurecommon.autocomplete

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.AutocompleteUserViewBinding
import com.valritix.android.featurecommon.imageview.ThreadedImageView
import com.valritix.android.jmodel.user.model.UserModel

class UsersAutocompleteAdapter(private val onClick: (UserModel) -> Unit) :
    RecyclerView.Adapter<UsersAutocompleteAdapter.ViewHolder>() {
    
    /**
     * Replaced as a whole by showEmpty and showUsers, never edited in place.
     */
    private var items: List<UserModel> = emptyList()

    fun showEmpty() {
        items = emptyList()
        // There is no diffing, so every visible row is redrawn after each change.
        notifyDataSetChanged()
    }

    fun showUsers(userModels: List<UserModel>) {
        items = userModels
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            AutocompleteUserViewBinding.inflate(
                parent.layoutInflater,
                parent,
                false
            ),
            onClick
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position is always valid here because getItemCount reports items.size.
        holder.bind(items[position])
    }

    class ViewHolder(
        private val binding: AutocompleteUserViewBinding,
        private val onClick: (UserModel) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(userModel: UserModel) {
            binding.userImageView.loadAvatarImage(userModel.userId, true, userModel.outfit)
            binding.usernameTextView.text = userModel.name

            // The listener is set again on each bind, so a recycled row reports its current user
            // rather than the one it showed before.
            itemView.setOnThrottledClickListener {
                onClick(userModel)
            }
        }
    }
}

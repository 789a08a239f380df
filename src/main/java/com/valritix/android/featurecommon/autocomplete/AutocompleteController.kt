/*
 * Adds @-mention user autocompletion to an EditText: two text-change stylers, a rounded
 * surface-coloured popup background, and an Autocomplete popup whose presenter asks a scoped
 * UsersAutocompletePresenter for matching users. The popup presenter attaches to that presenter
 * when shown, then detaches and clears its scope when hidden. The callback writes the chosen name
 * into the text. While the popup is visible, the callback also holds a back-press handler that
 * dismisses the popup.
 */
package com.valritix.android.featurecommon.autocomplete

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.valritix.android.commonui.extensions.getActivity
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.jmodel.user.model.UserModel
import com.otaliastudios.autocomplete.Autocomplete
import com.otaliastudios.autocomplete.AutocompleteCallback
import com.otaliastudios.autocomplete.CharPolicy
import com.otaliastudios.autocomplete.RecyclerViewPresenter
import java.util.UUID
import life.shank.Scope
import life.shank.Scoped
import org.cocos2dx.lib.R

object AutocompleteController {

    /**
     * Attach [AutocompleteCallback] to [editText] for user autocompletion and styling
     *
     * [autocompleteContext] determines the source of the autocomplete items
     */
    fun autocompleteUsersOn(editText: EditText, autocompleteContext: AutocompleteContext) {
        val shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(editText.resources.getDimension(R.dimen.card_corner_radius)).build()
        val background = MaterialShapeDrawable(shapeAppearanceModel).apply { fillColor = ColorStateList.valueOf(editText.getThemeColor(R.attr.colorSurface)) }
        editText.addTextChangedListener(AutocompleteUserStyler(editText.context))
        editText.addTextChangedListener(WhisperStyler(editText.context))
        // The EditText must sit inside an activity, because the back-press dispatcher comes from
        // it; otherwise the non-null assertion throws.
        val activity = editText.getActivity()!!
        val userAutocompleteCallback = UserAutocompleteCallback(activity)
        // The callback is passed into the builder, so it exists before the Autocomplete does; the
        // built popup is stored back on it afterwards so the back handler can dismiss it.
        userAutocompleteCallback.autocomplete = Autocomplete.on<UserModel>(editText)
            .with(UserAutocompletePolicy())
            .with(userAutocompleteCallback)
            .with(UsersAutocompleteLibraryPresenter(editText.context, autocompleteContext))
            .with(editText.resources.getDimension(R.dimen.card_elevation))
            .with(background)
            .build()
    }

    /**
     * Bridges popup events to the host activity: item clicks edit the text, visibility changes add
     * or remove the back handler.
     */
    private class UserAutocompleteCallback(private val activity: FragmentActivity) : AutocompleteCallback<UserModel> {
        var autocomplete: Autocomplete<*>? = null
        /**
         * Created enabled, but it only takes effect while registered, which happens only while the
         * popup is shown.
         */
        private val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                autocomplete?.dismissPopup()
            }
        }

        override fun onPopupItemClicked(editable: Editable, item: UserModel): Boolean {
            // A null range means there is no active query, so the click is reported as not handled
            // and the text is left unchanged.
            val range = CharPolicy.getQueryRange(editable) ?: return false
            // The queried span becomes the user's name plus a trailing space, so typing continues
            // after the mention.
            editable.replace(range[0], range[1], "${item.name} ")
            return true
        }

        override fun onPopupVisibilityChanged(shown: Boolean) {
            val dispatcher = activity.onBackPressedDispatcher
            if (shown) {
                dispatcher.addCallback(onBackPressedCallback)
            } else {
                // Unregisters the handler so Back behaves normally again once the popup is hidden.
                onBackPressedCallback.remove()
            }
        }
    }

    /**
     * '@' is the character that starts a user query.
     */
    private class UserAutocompletePolicy : CharPolicy('@')

    /**
     * Autocomplete presenter, responsible for showing users and sending clicks
     */
    private class UsersAutocompleteLibraryPresenter(context: Context, private val autocompleteContext: AutocompleteContext) : RecyclerViewPresenter<UserModel>(context), Scoped, UsersAutocompletePresenter.View {

        /**
         * Created lazily on the first instantiateAdapter call; taps on a user go back through
         * dispatchClick.
         */
        private val adapter by lazy { UsersAutocompleteAdapter(::dispatchClick) }

        /**
         * A random UUID gives each popup its own scope, so two EditTexts never share one scoped
         * presenter.
         */
        override val scope: Scope = Scope(UUID.randomUUID())

        override fun onViewShown() {
            super.onViewShown()
            AutocompleteModule.usersAutocompletePresenter(scope, autocompleteContext).attach(this)
        }

        override fun onViewHidden() {
            super.onViewHidden()
            AutocompleteModule.usersAutocompletePresenter(scope, autocompleteContext).detach(this)
            // Cleared after detaching, so the next showing starts from an empty scope.
            scope.clear()
        }

        override fun instantiateAdapter(): RecyclerView.Adapter<*> = adapter

        override fun onQuery(query: CharSequence?) {
            // A null query is sent as an empty string, so the presenter always receives text.
            AutocompleteModule.usersAutocompletePresenter.invoke(scope, autocompleteContext).autocomplete(query?.toString() ?: "")
        }

        override fun showUsers(userModels: List<UserModel>) {
            adapter.showUsers(userModels)
        }


        override fun showEmpty() {
            adapter.showEmpty()
        }
    }
}

package com.valritix.android.featurecommon.register.google

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valritix.android.jmodel.login.model.GoogleToken

/**
 * Asks for the user's Google account and gives its sign-in token, or null when the user cancels
 * or no token comes back (the Google sign-in service is not part of this build).
 */
class GetGoogleToken : ActivityResultContract<Unit, GoogleToken?>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        AccountManager.newChooseAccountIntent(null, null, arrayOf(GOOGLE_ACCOUNT_TYPE), null, null, null, null)

    override fun parseResult(resultCode: Int, intent: Intent?): GoogleToken? {
        if (resultCode != Activity.RESULT_OK) return null
        return intent?.getStringExtra(AccountManager.KEY_AUTHTOKEN)?.let { GoogleToken(it) }
    }

    private companion object {
        const val GOOGLE_ACCOUNT_TYPE = "com.google"
    }
}

package com.hr

import android.net.Uri
import com.valritix.android.jmodel.login.model.GoogleToken

/** The activity that launches pickers and sign-in for views, and hands each result to a listener. */
interface ActivityResultManager {
    interface ResultListener<T> {
        fun onResult(result: T?)
    }

    fun launchImagePicker()

    fun setLaunchImagePickerListener(selectImageListener: ResultListener<Any>?)

    fun launchVideoPicker(input: String, listener: ResultListener<Uri>)

    fun launchGoogleLogin(listener: ResultListener<GoogleToken>)
}

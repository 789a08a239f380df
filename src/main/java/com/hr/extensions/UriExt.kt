package com.hr.extensions

import android.net.Uri as AndroidUri
import com.hr.models.Uri

fun Uri.toAndroidUri(): AndroidUri = AndroidUri.parse(value)

package com.hr.models

data class UrlVideo(override val uri: Url) : RemoteVideo

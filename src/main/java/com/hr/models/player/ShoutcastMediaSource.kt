package com.hr.models.player

import com.hr.models.Url

data class ShoutcastMediaSource(val url: Url) : MediaSource()

package com.hr.models

import java.io.Serializable

data class Progress(val current: Int, val max: Int) : Serializable

package com.hr.models

import java.io.Serializable

interface Uri : Serializable {
    val value: String
}

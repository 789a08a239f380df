package com.hr.models

@JvmInline
value class IapId(val value: String)

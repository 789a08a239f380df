package com.hr.models

@JvmInline
value class IsNew(val value: Boolean)

package com.hr.models

@JvmInline
value class UnreadCount(val value: Int)

package com.hr.models

data class ResourceImage(val resId: Int) : Image

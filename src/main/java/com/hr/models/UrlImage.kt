package com.hr.models

data class UrlImage(val url: String) : Image

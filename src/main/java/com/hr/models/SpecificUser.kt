package com.hr.models

data class SpecificUser(val user: User) : UserPointer()

package com.hr.room

// The default radio station.
object DefaultRadioStation : DisplayRadioStation()

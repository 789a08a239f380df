package com.hr.room

// Entry standing for no radio station.
object NoRadioStation : DisplayRadioStation()

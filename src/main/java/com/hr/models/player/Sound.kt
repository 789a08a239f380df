package com.hr.models.player

import java.io.Serializable

// Audio that can be played.
sealed interface Sound : Serializable

/*
 * A bridge image whose content is taken from a crew's flag.
 */
package com.hr.models

import com.hr.models.crew.CrewFlag

data class CrewBridgeImage(val crewFlag: CrewFlag) : BridgeImage()

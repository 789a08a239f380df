/*
 * Immutable set of device model strings, matched by exact, case-sensitive equality.
 */
package com.pz.life.android

val phoneModelsMisreportingTablet: Set<String> = setOf(
    "PCGM00",
    "PEHM00", "PEHT00",
    "VOG-AL00", "VOG-AL10", "VOG-TL00",
    "VOG-AV00",
    "HW-02L",
    "VOG-L04", "VOG-L09", "VOG-L29"
)

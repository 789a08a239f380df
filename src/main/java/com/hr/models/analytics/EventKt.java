package com.hr.models.analytics;

import kotlin.text.Regex;

public final class EventKt {
    /**
     * Matches every character outside ASCII letters, digits and space, for stripping from names.
     */
    static final Regex alphaNumReg = new Regex("[^A-Za-z0-9 ]");

    static final Regex whitespaceReg = new Regex("\\s+");
}

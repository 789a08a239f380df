/*
 * Matches '@' followed by one or more word characters, e.g. "@john_1".
 */
package com.valritix.android.featurecommon.autocomplete

import java.util.regex.Pattern

val STARTS_WITH_USERNAME: Pattern = "@\\w+".toPattern()

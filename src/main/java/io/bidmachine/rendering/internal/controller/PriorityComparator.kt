/*
 * Orders element params by the priority in their details, in ascending order.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.model.AdElementParams

class PriorityComparator : Comparator<AdElementParams> {

    override fun compare(o1: AdElementParams, o2: AdElementParams): Int {
        // Lower priority sorts first: priorities 1 and 3 give a negative result.
        return compareValues(
            o1.details().priority(),
            o2.details().priority(),
        )
    }

}

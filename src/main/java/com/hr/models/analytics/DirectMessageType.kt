/*
 * Kinds of direct message conversation, from one-on-one to crew.
 */
package com.hr.models.analytics

enum class DirectMessageType {
    Unknown,
    OneOnOne,
    Group,
    Crew
}

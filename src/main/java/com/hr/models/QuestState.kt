/*
 * Quest lifecycle states, with Unknown first and Collected last.
 */
package com.hr.models

enum class QuestState {
    Unknown, InProgress, Collect, Collected
}

package com.hr.models

data class FeedInfoInAppNotification(
    val type: FeedNotificationType,
    val properties: Map<String, String>
) : InfoInAppNotification() {
    // The notification itself serves as its identity
    override val id: FeedInfoInAppNotification
        get() = this
}

/*
 * Tags conversation sources, each with a fixed lowerCamelCase analyticsName string kept apart from
 * the constant name, so renaming a constant leaves that string unchanged.
 */
package com.hr.models.inbox

enum class ConversationSource(val analyticsName: String) {
    CrewProfile("crewProfile"),
    PostsList("postsList"),
    MarketCollection("marketCollection"),
    Inbox("inbox"),
    Profile("profile"),
    Storefront("storefront"),
    ConversationsList("conversationsList"),
    Conversations("conversations"),
    MiniProfile("miniProfile"),
    Other("other")
}

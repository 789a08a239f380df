package com.hr.models.search

/**
 * Only the lowercase type string is reported, so renaming an enum constant leaves the sent
 * value unchanged. The ordinal is what the search bridge hands to native code.
 */
enum class SearchType(val type: String) {
    User("user"),
    Room("room"),
    HashTag("hashtag")
}

/*
 * Lists upload contexts, each carrying the string kept in value.
 */
package com.valritix.android.jmodel.feed.model

enum class UploadLinkContext(val value: String) {
    POSTS("posts"),
    ROOMS("rooms"),
    VOICE("voice"),
    EMPTY("")
}

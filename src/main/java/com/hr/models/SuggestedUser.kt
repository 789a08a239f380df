/*
 * Serializable data class that pairs a UserStatus with a list of posts.
 */
package com.hr.models

import java.io.Serializable

data class SuggestedUser(val userStatus: UserStatus, val posts: List<Post>) : Serializable

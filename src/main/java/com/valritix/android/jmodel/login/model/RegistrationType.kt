/*
 * Lists the sign-in methods that CurrentRegistrations maps to its status fields.
 */
package com.valritix.android.jmodel.login.model

enum class RegistrationType { EMAIL, GOOGLE, FACEBOOK, SNAPCHAT, APPLE }

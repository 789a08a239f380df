/*
 * Singleton UserPointer for the local user; it carries no fields.
 */
package com.hr.models

data object LocalUser: UserPointer()

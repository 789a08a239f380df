/*
 * Closed hierarchy of serializable notifications; each subclass supplies an id of any type.
 */
package com.hr.models

sealed class InAppNotification: java.io.Serializable { abstract val id: Any }

/*
 * An alert's title and message, plus the ResponseActionType it carries.
 */
package com.valritix.android.jmodel.session.model

data class SystemAlertModel(
    val title: String,
    val message: String,
    val actionType: ResponseActionType
)

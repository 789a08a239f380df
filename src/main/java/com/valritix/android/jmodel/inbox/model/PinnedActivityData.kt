/*
 * Marker interface for the payload types a pinned inbox activity can carry.
 */
package com.valritix.android.jmodel.inbox.model

interface PinnedActivityData

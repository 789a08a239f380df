/*
 * Shop entry for an emote; only name, attributes and image are publicly readable.
 */
package com.hr.models

data class EmoteShoppable(
    private val id: ShoppableId,
    override val name: ShoppableName,
    override val attributes: ShopAttributes,
    val image: UrlImage,
    private val preferredFrame: PreferredFrame,
    private val isIdle: IsIdle,
    private val isNew: IsNew,
) : Shoppable()

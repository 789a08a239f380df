/*
 * Holds an active event's id, type, title, themes and item collection id. Its hand-written equals
 * and hashCode cover all five fields, the private ones included, so two instances built from the
 * same data compare and hash equal.
 */
package com.hr.models.event

class ActiveEvent(
    val id: String,
    val type: EventType,
    val title: String,
    private val themes: List<EventTheme>,
    private val itemCollectionId: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActiveEvent) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (themes != other.themes) return false
        if (itemCollectionId != other.itemCollectionId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + title.hashCode()
        // The list hash is built from each EventTheme's own hashCode, so themes must also hash by
        // value.
        result = 31 * result + themes.hashCode()
        result = 31 * result + itemCollectionId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActiveEvent(" +
            "id=$id, " +
            "type=$type, " +
            "title=$title, " +
            "themes=$themes, " +
            "itemCollectionId=$itemCollectionId" +
            ")"
    }
}

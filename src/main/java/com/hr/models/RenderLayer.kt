/*
 * Room render layers, from Furniture first to Floor last.
 */
package com.hr.models

enum class RenderLayer {
    Furniture, WallDecor, Wall, Floor
}

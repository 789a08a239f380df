/*
 * Lists color tags, each with a sort order separate from declaration position.
 */
package com.hr.models

enum class ColorTag(val order: Int)  {
    Red(3), Orange(4), Yellow(5), Green(6), Blue(7), Purple(8), Pink(9), Brown(10),
    Black(1), White(0), Gray(2),
}

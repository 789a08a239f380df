/*
 * A sealed Image subtype; every variant is declared in this package and module.
 */
package com.hr.models

sealed class BridgeImage : Image

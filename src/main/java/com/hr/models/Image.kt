package com.hr.models

/**
 * Open, so that in-memory images outside this package (jmodel's BitmapImage) are images too; a
 * when over images needs an else branch.
 */
interface Image: java.io.Serializable

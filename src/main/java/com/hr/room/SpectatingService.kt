/*
 * Empty interface that declares no members for implementers to provide.
 */
package com.hr.room

interface SpectatingService

/*
 * Unchecked exception that carries only a caller-supplied message and no cause.
 */
package com.hr.pose

class InvalidInitialAvatarAnimationFrameRatio(message: String) : RuntimeException(message)

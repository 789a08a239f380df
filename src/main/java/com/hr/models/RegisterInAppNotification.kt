/*
 * Singleton blocking in-app notification about registration.
 */
package com.hr.models

object RegisterInAppNotification: BlockingInAppNotification()

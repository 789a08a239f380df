package com.valritix.android.bridge

/**
 * The private constructor and abstract modifier leave no way to create an instance.
 */
abstract class JniTraceTrigger private constructor() {}

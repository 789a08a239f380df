package com.hr

import kotlinx.coroutines.CoroutineDispatcher

/** The coroutine dispatchers that services run their work on. */
class Dispatchers(val io: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO)

package io.privonor.core.net

object EventManagerInitializer : () -> Any? {
    override fun invoke(): Any {
        val backend: Backend = PrivonorCore.getDefaultService()
        // The instance is read without the lock and is not re-checked inside it. Two racing
        // callers can each create a dispatcher, and the last one assigned is kept.
        val instance = PlaytimeEventDispatcher.instance
        if (instance == null) {
            // the dispatcher's companion serves as the lock for creating the shared instance
            synchronized(PlaytimeEventDispatcher) {
                return PlaytimeEventDispatcher(backend).also { PlaytimeEventDispatcher.instance = it }
            }
        }
        return instance
    }
}

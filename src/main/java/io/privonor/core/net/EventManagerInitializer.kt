package io.privonor.core.net

object EventManagerInitializer : () -> Any? {
    override fun invoke(): Any {
        val backend: Backend = PrivonorCore.getDefaultService()
        // The instance is read without the lock and re-checked inside it, so racing
        // callers share the single dispatcher that is created first.
        val instance = PlaytimeEventDispatcher.instance
        if (instance == null) {
            // the dispatcher's companion serves as the lock for creating the shared instance
            synchronized(PlaytimeEventDispatcher) {
                return PlaytimeEventDispatcher.instance
                    ?: PlaytimeEventDispatcher(backend).also { PlaytimeEventDispatcher.instance = it }
            }
        }
        return instance
    }
}

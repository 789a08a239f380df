/*
 * Factory that builds a new SDKMonitor on each call from storage, the HTTP client, the metadata
 * provider, the app-state notifier, the executor scope and remote config.
 */
package io.privonor.core.net

import io.privonor.monitoring.SDKMonitor

internal object SdkMonitorFactory : () -> Any? {
    override fun invoke(): Any? {
        return SDKMonitor(ServiceLocator.storage.value, ServiceLocator.httpClient.value, ServiceLocator.monitoringMetadataProvider.value, ServiceLocator.appStateNotifier.value, JoExecutorHolder.executorScope.value, ServiceLocator.remoteConfigProvider.value)
    }
}

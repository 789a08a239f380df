// Stand-in for OneSignal's notifications API (com.onesignal), which no registry serves: a plain stand-in.
package com.onesignal.notifications;

public interface INotificationServiceExtension {
    void onNotificationReceived(INotificationReceivedEvent event);
}

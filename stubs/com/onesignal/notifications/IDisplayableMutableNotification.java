// Stand-in for OneSignal's notifications API (com.onesignal), which no registry serves: a plain stand-in.
package com.onesignal.notifications;

import androidx.core.app.NotificationCompat;
import org.json.JSONObject;

public interface IDisplayableMutableNotification {
    int getAndroidNotificationId();

    JSONObject getAdditionalData();

    String getBody();

    void setExtender(NotificationCompat.Extender extender);
}

// Stand-in for OneSignal's notifications API (com.onesignal), which no registry serves: a plain stand-in.
package com.onesignal.notifications;

import android.content.Context;

public interface INotificationReceivedEvent {
    Context getContext();

    IDisplayableMutableNotification getNotification();
}

package com.selvara.sdk.android.launcher.utility;

import android.content.Context;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.Notification;

/**
 * OneSignal's notification service extension (named in the manifest): every push notification that arrives, with the
 * app in the foreground or not, is stored unread for the library's bell list (its data the notification's JSON, which
 * the list reads for additionalData and its action), then shown.
 */
public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event) {
        OSNotification notification = event.getNotification();
        DatabaseHandler.getInstance(context).addNotification(new Notification(notification.getNotificationId(), notification.getTitle(),
                notification.getBody(), notification.getBigPicture(), notification.toJSONObject().toString(), "0"));
        event.complete(notification);
    }
}

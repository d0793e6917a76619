/*
 * Posts each item of a notification response as its own system notification on one shared channel.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationHandler {

    static final String CHANNEL_ID = "notifications";
    static int nextId = 1;

    /**
     * Shows each item of the response as one system notification.
     */
    public void handle(NotificationResponse response, Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating the channel on every call ensures it exists before posting on API 26 and later;
        // an existing id is not duplicated.
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        for (NotificationResponse.Item item : response.getItems()) {
            Notification notification = new Notification.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(item.getTitle())
                    .setContentText(item.getMessage())
                    .setAutoCancel(true)
                    .build();
            // The static counter gives each notification a new id within the process, so later
            // ones do not replace earlier ones; it restarts at 1 with the process.
            notificationManager.notify(nextId++, notification);
        }
    }
}

/*
 * JSON body for the notification call: the last notification date and the app version code, both
 * sent as strings.
 */
package unnamed;

public class NotificationRequest implements RequestPayload {

    String lastNotificationDate, versionCode;

    public NotificationRequest(String lastNotificationDate, String versionCode) {
        this.lastNotificationDate = lastNotificationDate;
        this.versionCode = versionCode;
    }
}

/*
 * Gson target for the notification reply; fields fill from the keys items and lastDate, and a
 * missing key leaves its field null.
 */
package unnamed;

import java.util.List;

public class NotificationResponse {

    List<Item> items;
    String lastDate;

    public List<Item> getItems() {
        return items;
    }

    public String getLastDate() {
        return lastDate;
    }

    public static class Item {

        String title, message;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }
}

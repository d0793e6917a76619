/*
 * Mutable static settings shared across the whole app.
 */
package unnamed;

/**
 * App-wide settings: the screen size the activities publish, and the backend addresses the
 * services call. The addresses point at this machine (stubs/server); tests set their own.
 */
public class AppConfig {

    /**
     * Nothing shown assigns these, so they read 0 until some code does.
     */
    public static int screenWidth, screenHeight;

    public static String registerUrl = "http://localhost:8080/register";
    public static String genuineUrl = "http://localhost:8080/genuine";
    public static String notificationUrl = "http://localhost:8080/notifications";
}

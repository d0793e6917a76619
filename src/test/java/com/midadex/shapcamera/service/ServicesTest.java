/*
 * Runs the registration, genuine-report and notification services under Robolectric against a
 * local HTTP server, then checks the request each one sent and the preferences or notifications it
 * left behind. Before each test the server starts on a free port and AppConfig's three URLs are
 * pointed at it, so every service call reaches one handler. That handler records the method, URI
 * and body, then replies with whatever status and answer the test set beforehand. Each helper
 * builds a fresh service and calls onHandleIntent directly, so the work finishes on the test
 * thread before the assertions run. Stopping the server partway through a test stands in for an
 * unreachable endpoint.
 */
package com.midadex.shapcamera.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.AppConfig;

/** The three services against a server on 127.0.0.1 that records each request and answers a set body. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    HttpServer server;
    /**
     * The handler thread writes these on each request and the test reads them after the service
     * returns, so they only ever hold the last request.
     */
    String base, lastMethod, lastUri, lastBody;
    /**
     * The handler replies with this status and body, and status starts at 200; answer must be set
     * before any service runs, because the handler calls getBytes on it.
     */
    int status = 200;
    String answer;
    SharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for a free port, and base reads it back afterwards, so tests
        // never depend on a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context on "/" catches every path, so only the recorded URI shows which
        // endpoint a service called.
        server.createContext("/", exchange -> {
            lastMethod = exchange.getRequestMethod();
            lastUri = exchange.getRequestURI().toString();
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The exact length is passed here, which gives a fixed Content-Length; a zero-length
            // answer would make HttpServer switch to chunked encoding.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // These static URLs are set again in every test because each server gets a new port.
        AppConfig.registerUrl = base + "/register";
        AppConfig.genuineUrl = base + "/genuine";
        AppConfig.notificationUrl = base + "/notifications";
        // This is the same preference file the services write, and Robolectric gives each test a
        // fresh application, so flags do not carry over from one test to the next.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Shared_pref_online", Context.MODE_PRIVATE);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    void register() {
        // Passing a null intent works only as long as the services never read their intent;
        // create() runs only onCreate, so nothing is queued.
        Robolectric.buildService(AppRegisterService.class).create().get().onHandleIntent(null);
    }

    void reportGenuine() {
        Robolectric.buildService(GenuineReportService.class).create().get().onHandleIntent(null);
    }

    void refreshNotifications() {
        Robolectric.buildService(NotificationService.class).create().get().onHandleIntent(null);
    }

    @Test
    public void registrationPostsTheDeviceAndA201MarksTheAppRegistered() {
        // The HTTP status stays 200 while the JSON body reports 201, and the registered flag is
        // expected to be set for this pair.
        answer = "{\"statusCode\":\"201\"}";
        register();

        assertEquals("POST", lastMethod);
        assertEquals("/register", lastUri);
        JsonObject sent = JsonParser.parseString(lastBody).getAsJsonObject();
        // These are the values the service sends in the Robolectric environment, where the default
        // locale is US English.
        assertEquals("none", sent.get("email").getAsString());
        assertEquals("US", sent.get("country").getAsString());
        assertEquals("en", sent.get("language").getAsString());
        assertEquals(android.os.Build.MODEL, sent.getAsJsonObject("deviceInfo").get("model").getAsString());
        assertTrue(prefs.getBoolean("isRegistered", false));
    }

    @Test
    public void registrationStaysUnsetOnAnotherStatusABadBodyOrNoAnswer() {
        status = 400;
        answer = "{\"statusCode\":\"400\"}";
        register();
        assertEquals("/register", lastUri);
        assertFalse(prefs.getBoolean("isRegistered", false));

        status = 200;
        answer = "not json";
        register();
        assertFalse(prefs.getBoolean("isRegistered", false));

        // The server is stopped last because after this no request is recorded, so lastUri still
        // holds the previous call and only the flag can be checked.
        server.stop(0);
        register();
        assertFalse(prefs.getBoolean("isRegistered", false));
    }

    @Test
    public void genuineReportRegistersAnUnregisteredApp() {
        answer = "{\"statusCode\":\"201\"}";
        // The app is not registered yet, so the genuine report goes to /register instead and
        // licenseChecked stays false.
        reportGenuine();

        assertEquals("POST", lastMethod);
        assertEquals("/register", lastUri);
        assertTrue(prefs.getBoolean("isRegistered", false));
        assertFalse(prefs.getBoolean("licenseChecked", false));
    }

    @Test
    public void genuineReportSaysNoAndOnlyA200SetsTheFlags() {
        // The space and the @ test query encoding: the expected URI needs %20 and %40, so an
        // encoder that turns spaces into + would fail.
        prefs.edit().putBoolean("isRegistered", true).putString("RegisteredEmail", "a b@example.com").commit();
        // The HTTP status is 200 but the body reports 500, which must leave
        // licenseReportedOnServer unset.
        answer = "{\"statusCode\":\"500\"}";
        reportGenuine();
        assertEquals("GET", lastMethod);
        assertEquals("/genuine?email=a%20b%40example.com&genuine=NO", lastUri);
        assertFalse(prefs.getBoolean("licenseReportedOnServer", false));

        answer = "{\"statusCode\":\"200\"}";
        // A second run in the same test, with the body reporting 200, sets both flags.
        reportGenuine();
        assertTrue(prefs.getBoolean("licenseReportedOnServer", false));
        assertTrue(prefs.getBoolean("licenseChecked", false));
    }

    @Test
    public void notificationsAreShownAndTheLastDateAdvances() {
        answer = "{\"items\":[{\"title\":\"One\",\"message\":\"first\"},{\"title\":\"Two\",\"message\":\"second\"}],"
                + "\"lastDate\":\"2026-06-01 10:00:00+0000\"}";
        refreshNotifications();

        JsonObject sent = JsonParser.parseString(lastBody).getAsJsonObject();
        assertEquals("/notifications", lastUri);
        assertEquals("1", sent.get("versionCode").getAsString());
        // The date is only required to be non-empty, so a first run with nothing stored must still
        // send some value.
        assertFalse(sent.get("lastNotificationDate").getAsString().isEmpty());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The Robolectric shadow returns every notification that was posted; two items must give
        // two notifications, the first titled "One".
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        assertEquals("One", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("2026-06-01 10:00:00+0000", prefs.getString("lastNotificationDate", ""));
        assertTrue(prefs.getBoolean("lastRefreshSuccess", false));
    }

    @Test
    public void aFailedRefreshIsRecordedAndKeepsTheDate() {
        prefs.edit().putString("lastNotificationDate", "2026-01-01 10:00:00+0000").commit();
        server.stop(0);
        refreshNotifications();

        // The default is true here, so this passes only if the service actually wrote false, not
        // if the key was missing.
        assertFalse(prefs.getBoolean("lastRefreshSuccess", true));
        assertEquals("2026-01-01 10:00:00+0000", prefs.getString("lastNotificationDate", ""));
    }
}

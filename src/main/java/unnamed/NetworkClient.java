/*
 * Blocking HTTP helper. request opens a connection, writes a Gson-encoded payload for POST, and
 * returns the body text, or null on an I/O failure. addQueryParam extends a URL by one parameter
 * per call.
 */
package unnamed;

import android.net.Uri;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class NetworkClient {

    /**
     * Sends the request and returns the response body, also for 4xx and 5xx answers. Method
     * "post" sends the payload as JSON, "get" sends none. Returns null when the call fails.
     */
    public static String request(String url, String method, RequestPayload payload) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Locale.US makes sure "post" becomes "POST" under every device locale.
            connection.setRequestMethod(method.toUpperCase(Locale.US));
            // Both limits are in milliseconds; a connect or read taking over 15 s throws, and the
            // method returns null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (method.equalsIgnoreCase("post")) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(new Gson().toJson(payload).getBytes("UTF-8"));
                out.close();
            }
            // Codes of 400 and above are read from the error stream, so a server error still
            // returns its body text; that stream may be null, which yields an empty string.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, read);
                }
                in.close();
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Disconnect runs on every path, including the null return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Appends name=value, URL-encoded, after "?" or "&" as the URL needs.
     */
    public static String addQueryParam(String url, String name, String value) {
        // Example: "/p" with name a and value "b c" gives "/p?a=b%20c", and "/p?x=1" gives
        // "/p?x=1&a=b%20c".
        return Uri.parse(url).buildUpon().appendQueryParameter(name, value).build().toString();
    }
}

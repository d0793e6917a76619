/*
 * Gson target that keeps only the statusCode string of a reply.
 */
package unnamed;

public class ServerResponse {

    String statusCode;

    public String getStatusCode() {
        return statusCode;
    }
}

/*
 * Checked wrapper that carries a lower-level failure, such as a JSON parse error, as its cause.
 */
package unnamed;

public class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause);
    }
}

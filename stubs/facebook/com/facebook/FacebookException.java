// Stand-in for the Facebook SDK's FacebookException (the SDK's support-v4 dependency is not served
// here). Only what ShareActivity uses.
package com.facebook;

/**
 * Only the message constructor exists here, while the SDK class also has constructors that take a
 * cause.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}

// Stand-in for the Facebook SDK (com.facebook:facebook-core): the error its login callback reports.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}

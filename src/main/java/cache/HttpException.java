/*
 * An IOException that also carries an HTTP status code; each constructor chains down to the
 * four-argument one, which passes message and cause up and stores the code.
 */
package cache;

import java.io.IOException;

public final class HttpException extends IOException {

    /**
     * Set to -1 when only a message is given.
     */
    private final int statusCode;

    public HttpException(int statusCode) {
        this("Http request failed with status code: " + statusCode, statusCode);
    }

    public HttpException(String message) {
        this(message, -1);
    }

    public HttpException(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public HttpException(String message, int statusCode, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

}

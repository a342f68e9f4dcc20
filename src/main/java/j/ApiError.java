package j;

import com.solretix.cache.yk;

/**
 * Both fields are final and set only by the constructor. The getters return exactly the values
 * passed there.
 */
public class ApiError extends yk {
    public final String code;
    public final String message;

    /**
     * Construct an {@link ApiError} with an error code and message.
     *
     * @param code code of the error
     * @param message message of the error
     */
    public ApiError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Get the error code.
     */
    public String getCode() {
        return this.code;
    }

    /**
     * Get the message used to construct this error.
     */
    public String getMessage() {
        return this.message;
    }
}

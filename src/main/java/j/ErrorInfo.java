/*
 * Mutable holder for an error message and an optional code; either constructor builds it and
 * setters can change both fields later. The one-argument constructor leaves code null, so callers
 * of getCode must handle null.
 */
package j;

import com.solretix.cache.yk;

public class ErrorInfo extends yk {
    public String code;
    public String message;

    /**
     * Constructor
     *
     * @param message Error message.
     */
    public ErrorInfo(String message){
        this.message = message;
    }

    /**
     * Constructor
     *
     * @param code Error code.
     * @param message Error message.
     */
    public ErrorInfo(String code, String message){
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

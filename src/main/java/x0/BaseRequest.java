/*
 * Subclasses pass their kind up through the constructor, and the final field cannot be reassigned
 * afterwards.
 */
package x0;

/**
 * Base of a request; the int given to the constructor says which kind of request it is.
 */
public class BaseRequest {
    public final int type;

    public BaseRequest(int type) {
        this.type = type;
    }
}

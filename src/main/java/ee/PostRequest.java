/*
 * A POST request for the HTTP layer.
 */
package ee;

/**
 * An HTTP POST request.
 */
public class PostRequest implements fe.HttpRequest {
    @Override
    public String getMethod() {
        return "POST";
    }
}

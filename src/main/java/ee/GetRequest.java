/*
 * A GET request for the HTTP layer.
 */
package ee;

/**
 * An HTTP GET request.
 */
public class GetRequest implements fe.HttpRequest {
    @Override
    public String getMethod() {
        return "GET";
    }
}

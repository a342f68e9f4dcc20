/*
 * Maps an HTTP method name to a request object: "GET" gives a GetRequest, and "POST" or any other
 * string gives a PostRequest.
 */
package ee;

/**
 * Creates the request for an HTTP method.
 */
public final class RequestFactory implements fe.RequestProvider{

    @Override
    public fe.HttpRequest createRequest(String method) throws Exception {
        switch (method) {
            case "GET":
                return new GetRequest();
            case "POST":
                return new PostRequest();
            default:
                return new PostRequest();
        }
    }
}

/*
 * Factory that turns an HTTP method name into an HttpRequest; creation may throw any exception.
 */
package fe;

/**
 * Makes the request object for an HTTP method name ("GET", "POST").
 */
public interface RequestProvider {
    HttpRequest createRequest(String method) throws Exception;
}

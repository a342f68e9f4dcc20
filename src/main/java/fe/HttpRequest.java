/*
 * Gives back the HTTP method name the request was made for.
 */
package fe;

/**
 * An HTTP request of one method, made by a RequestProvider.
 */
public interface HttpRequest {
    String getMethod();
}

/*
 * Declares an empty final class with no members, state or behavior.
 */
package auth;

public final class AuthHelper {
}

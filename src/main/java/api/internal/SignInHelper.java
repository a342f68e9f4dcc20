/*
 * Empty final class that declares no fields and no methods.
 */
package api.internal;

public final class SignInHelper {

}

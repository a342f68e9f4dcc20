/*
 * Holds no members; SignInHubLoaderCallbacks accepts one but never reads it.
 */
package signin;

public final class HubMarker {
}

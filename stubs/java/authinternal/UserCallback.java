// Stand-in for firebase-auth's second internal user callback, which authinternal.AuthCallbacks
// merges with c5.ProviderCallback. Nothing in the tree calls a member of it, so it declares none.
package authinternal;

public interface UserCallback {
}

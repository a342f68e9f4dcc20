package authinternal;

import c5.ProviderCallback;

/** Convenience interface for merging both callback interfaces. */
public interface AuthCallbacks extends ProviderCallback, UserCallback {}

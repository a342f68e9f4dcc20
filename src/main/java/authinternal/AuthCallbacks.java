package authinternal;

/** Convenience interface for merging both callback interfaces. */
public interface AuthCallbacks extends ProviderCallback, UserCallback {}

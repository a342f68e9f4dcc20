/*
 * Carries a sign-in response from the binder thread to the coordinator's handler, where run passes
 * it to handleSignInResponse.
 */
package api.internal;

import com.google.android.gms.signin.internal.zak;

/**
 * Hands a sign-in response to its coordinator.
 */
public final class SignInResponseRunnable implements Runnable {
  public final SignInCoordinator owner;
  public final zak response;

  public SignInResponseRunnable(SignInCoordinator owner, zak response) {
    this.owner = owner;
    this.response = response;
  }

  @Override
  public final void run() {
    SignInCoordinator.handleSignInResponse(owner, response);
  }
}

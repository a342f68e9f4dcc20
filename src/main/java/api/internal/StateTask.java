/*
 * Guards work with the manager's lock and a state check: apply takes the lock from core20_2.core16
 * and runs execute only while core20_2.core2 returns this same state object.
 */
package api.internal;

/**
 * A task that only executes if the state matches what is expected.
 */
public abstract class StateTask {
  public final com.google.android.gms.common.api.internal.core19_2 state;

  public StateTask(com.google.android.gms.common.api.internal.core19_2 expectedState) {
    this.state = expectedState;
  }

  public final void apply(com.google.android.gms.common.api.internal.core20_2 manager) {
    com.google.android.gms.common.api.internal.core20_2.core16(manager).lock();
    try {
      if (com.google.android.gms.common.api.internal.core20_2.core2(manager) == state) {
        execute();
      }
    } finally {
      // Unlocking in finally releases the lock even when execute throws.
      com.google.android.gms.common.api.internal.core20_2.core16(manager).unlock();
    }
  }

  public abstract void execute();
}

/*
 * Success callback that also satisfies the Play services listener type.
 */
package tasks;

public interface OnSuccessListener<TResult> extends com.google.android.gms.tasks.OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}

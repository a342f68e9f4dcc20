/*
 * Continuation that ignores the task it is attached to and returns a Tasks.whenAll task. That task
 * is built over a copy of the stored collection taken when then runs, so later changes to the
 * collection are not seen.
 */
package tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class WhenAllContinuation implements Continuation {
    public final Collection tasks;

    public WhenAllContinuation(Collection tasks) {
        this.tasks = tasks;
    }

    @Override
    public final Object then(@NonNull Task task) throws Exception {
        List allTask = new ArrayList<>();
        allTask.addAll(tasks);
        return Tasks.whenAll(allTask);
    }
}

// Stand-in for bolts' Continuation under the renamed name the decompiled code uses
// (TaskContinuation.BaseContinuation): then(task) hands the task to handle(task).
package TaskContinuation;

import bolts.Continuation;
import bolts.Task;

public abstract class BaseContinuation<T, R> implements Continuation<T, R> {
    public abstract R handle(Task<T> task) throws Exception;

    @Override
    public R then(Task<T> task) throws Exception {
        return handle(task);
    }
}

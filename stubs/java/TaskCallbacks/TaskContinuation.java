// Stand-in for bolts' Continuation under the renamed name the decompiled code uses
// (TaskCallbacks.TaskContinuation, a raw Continuation).
package TaskCallbacks;

import bolts.Continuation;

public interface TaskContinuation extends Continuation {
}

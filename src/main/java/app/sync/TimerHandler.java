/*
 * Runs a repeating tick on its own looper that drives an array of TimedGate objects until a
 * deadline. TimerFactory.create starts a HandlerThread and passes a deadline of now plus the
 * timeout, and the constructor posts the first what-6 message one second later. On each tick, once
 * the deadline has passed, the handler quits the looper. Before then, it reports the trigger,
 * fires ready gates, and posts the next tick with a delay that grows while gates keep firing.
 */
package app.sync;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.task.control.TaskControl;
import app.throttle.timed.gate.TimedGate;

public final class TimerHandler extends Handler {
    public final TimedGate[] gates;
    public final long deadline;
    public final long interval;
    public long delay;
    public static final TimerFactory factory = new TimerFactory((byte) 0);

    public TimerHandler(Looper looper, TimedGate[] trackedGates, long deadline, long interval, byte marker) {
        this(looper, trackedGates, deadline, interval);
    }

    public TimerHandler(Looper looper, TimedGate[] trackedGates, long deadline, long interval) {
        super(looper);
        // Keeps the caller's array itself rather than a copy, so later changes to it are seen on
        // later ticks.
        this.gates = trackedGates;
        this.deadline = deadline;
        this.interval = interval;
        this.delay = interval;
        SystemClock.elapsedRealtime();
        sendMessageDelayed(obtainMessage(6, SyncTrigger.MSG_TIMER), 1000L);
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 6) {
            // Uses the same elapsed-realtime clock as the factory; the check is strict, so a tick
            // exactly at the deadline still runs normally.
            if (SystemClock.elapsedRealtime() > this.deadline) {
                // deadline passed: stop ticking and shut down the looper
                removeMessages(6);
                TimedGate[] gatesArray = this.gates;
                int length = gatesArray.length;
                TimedGate exclusiveGate = null;
                int index = 0;
                while (index < length) {
                    TimedGate gate = gatesArray[index];
                    if (gate instanceof ExclusiveTask) {
                        exclusiveGate = gate;
                        break;
                    }
                    index++;
                }
                // Only the first ExclusiveTask in the array gets a final event, and only when
                // TaskControl.getCallback() returns -2 and the message carries a SyncTrigger.
                if (exclusiveGate != null) {
                    if (TaskControl.getCallback() == -2) {
                        Object obj = message.obj;
                        if (obj instanceof SyncTrigger) {
                            exclusiveGate.dispatch(new TimedGate.TaskEvent((SyncTrigger) obj));
                        }
                    }
                }
                // Quitting the looper lets the HandlerThread started by TimerFactory finish;
                // messages sent to a quit looper are not delivered.
                getLooper().quit();
            } else {
                Object obj2 = message.obj;
                if (obj2 instanceof SyncTrigger) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action_s", "");
                    bundle.putString("flag_s", ((SyncTrigger) obj2).toString());
                    StatsReporter.report(bundle);
                    if (((SyncTrigger) obj2).reset) {
                        resetGates();
                    }
                    boolean hasReadyGates = false;
                    for (TimedGate gate2 : this.gates) {
                        // ExclusiveTask gates call TaskControl.fire() whether or not the trigger
                        // matches. Other gates are dispatched only for an immediate trigger or
                        // when they accept deferred ones, and a gate that is skipped does not
                        // count toward hasReadyGates.
                        if (gate2.isReady() && !gate2.done) {
                            boolean matches = ((SyncTrigger) obj2).immediate || gate2.acceptsDeferred();
                            if (gate2 instanceof ExclusiveTask) {
                                TaskControl.fire();
                            } else {
                                if (!matches) {
                                    continue;
                                }
                                gate2.dispatch(new TimedGate.TaskEvent((SyncTrigger) obj2));
                            }
                            hasReadyGates = true;
                        }
                    }
                    // lengthen the tick while gates keep firing, otherwise fall back to the interval
                    if (hasReadyGates) {
                        // With an interval of 1000, three firing ticks in a row wait 1200, 1400
                        // and 1600 ms, and the next idle tick goes back to 1000.
                        this.delay += 200;
                    } else {
                        this.delay = this.interval;
                    }
                }
                sendMessageDelayed(obtainMessage(6, SyncTrigger.MSG_TIMER), this.delay);
            }
        }
    }

    public final void resetGates() {
        for (TimedGate gate : this.gates) {
            gate.reset();
        }
    }

    public static final class TimerFactory {

        public TimerFactory() {
        }

        public TimerFactory(byte marker) {
            this();
        }

        public static TimerHandler create(String name, TimedGate[] gates, long timeout, long interval) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            return new TimerHandler(thread.getLooper(), gates, SystemClock.elapsedRealtime() + timeout, interval, (byte) 0);
        }
    }
}

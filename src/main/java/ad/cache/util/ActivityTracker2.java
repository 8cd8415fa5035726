/*
 * Holds process-wide foreground state plus a list of pending tasks that are flushed against that
 * state. flushReadyTasks marks the state enabled and drops each task whose isReady returns true;
 * flushDoneTasks marks it disabled and drops those whose isDone returns true. Both iterations are
 * posted through MainThread.runOnMainFront. isInForeground resolves an undefined state once by
 * passing the context field to ProcessChecker.
 */
package ad.cache.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityTracker2 {

    public static class Holder {
        public static final ActivityTracker2 INSTANCE = new ActivityTracker2();

        /**
         * Get the instance of this class.
         */
        public static ActivityTracker2 getInstance() {
            return INSTANCE;
        }
    }

    public interface Task {
        boolean isReady();

        boolean isDone();
    }

    public static class State {
        public static int UNDEFINED = -1;
        public static int DISABLED = 0;
        public static int ENABLED = 1;
    }

    public Context context;

    public volatile Activity currentActivity;

    public int lastActivityHash;

    /**
     * Holds one of the State values and stays -1 until a flush or isInForeground sets it.
     */
    public volatile int state = State.UNDEFINED;

    /**
     * -1 means not yet checked, 0 means the foreground intent had no source bounds, 1 means it had
     * them.
     */
    public volatile int sourceBoundsState = -1;

    public final List<Task> tasks = new ArrayList<>();

    public volatile boolean running;

    public static ActivityTracker2 getInstance() {
        return Holder.getInstance();
    }

    public final void flushReadyTasks() {
        // The state is set immediately, before the posted runnable iterates, so isInForeground
        // reflects the change at once.
        state = State.ENABLED;

        MainThread.runOnMainFront(new Runnable() {

            @Override
            public void run() {
                Iterator<Task> ite = tasks.iterator();

                while (ite.hasNext()) {
                    Task task = ite.next();
                    // running is true only while a task's check is executing.
                    running = true;

                    if (task.isReady()) {
                        // Removing through the iterator avoids a ConcurrentModificationException;
                        // tasks that answer false stay for a later flush.
                        ite.remove();
                    }

                    running = false;
                }
            }
        });
    }

    public final void flushDoneTasks() {
        state = State.DISABLED;

        MainThread.runOnMainFront(new Runnable() {

            @Override
            public void run() {
                Iterator<Task> ite = tasks.iterator();

                while (ite.hasNext()) {
                    Task task = ite.next();

                    running = true;

                    if (task.isDone()) {
                        ite.remove();
                    }

                    running = false;
                }
            }
        });
    }

    public final void onEvent(final String event, final Activity activity) {
    }

    /**
     * Check if the app is in the foreground.
     */
    public boolean isInForeground() {
        // For example, before any activity starts, state is -1, so the first call asks
        // ProcessChecker and stores 1 or 0; later calls reuse that value.
        if (state == State.UNDEFINED) {
            state = ProcessChecker.isForegroundApp(context)
                    ? State.ENABLED
                    : State.DISABLED;
        }

        return state == State.ENABLED;
    }

    public ActivityTracker2() {
    }
}

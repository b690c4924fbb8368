/*
 * Runs one of several jobs chosen by the mode byte against a target whose type depends on that
 * mode. Mode 0 drains a TaskRunner: it takes tasks one at a time under the runner's lock, runs
 * each outside the lock under the task's name as the thread name, and reports every outcome back
 * to the runner. Mode 1 opens a toolbar overflow menu, mode 2 rebuilds a window's panel menu, mode
 * 3 keeps stepping a report fragment on a 40 ms repost loop, and any other mode fires callback 0
 * on a CallbackHolder. Any throwable from a job leaves run unchanged.
 */
package unnamed;

import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import java.util.logging.Level;
import java.util.logging.Logger;

public final /* synthetic */ class DispatchRunnable5 implements Runnable {
    public final /* synthetic */ byte mode;
    public final /* synthetic */ Object target;

    public /* synthetic */ DispatchRunnable5(final Object target, final byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            switch (mode) {
                case 0: {
                    TaskRunner taskRunner = (TaskRunner) this.target;

                    TaskEntry taskEntry;
                    // Counting the call and picking the first task share one lock, so the runner's
                    // count and queue state are consistent whenever a worker starts.
                    synchronized (taskRunner) {
                        taskRunner.executeCallCount++;
                        taskEntry = taskRunner.awaitTaskToRun();
                    }

                    if (taskEntry != null) {
                        Thread currentThread = Thread.currentThread();
                        // The thread's own name is kept so that every exit path, normal or
                        // failing, can put it back after tasks renamed it.
                        String oldName = currentThread.getName();
                        do {
                            TaskEntry task = taskEntry;

                            try {
                                currentThread.setName(task.name);

                                Logger logger = taskRunner.logger;
                                TaskLane queue = task.queue;

                                // The start time is read only when FINE logging is on; otherwise l
                                // stays -1 and no duration is logged.
                                long l = -1;
                                boolean bl = logger.isLoggable(Level.FINE);
                                if (bl) {
                                    l = System.nanoTime();
                                    TaskLogger.log(logger, task, queue, "starting");
                                }
                                long l2;
                                try {
                                    l2 = task.runOnce();
                                } catch (Throwable throwable) {
                                    if (bl) {
                                        TaskLogger.log(logger, task, queue, "failed a run in " + TaskLogger.formatDuration(System.nanoTime() - l));
                                    }
                                    throw throwable;
                                }

                                if (bl) {
                                    // l is reused as the elapsed time; for example a start of 1000
                                    // ns and an end of 4500 ns logs a 3500 ns run.
                                    l = System.nanoTime() - l;
                                    TaskLogger.log(logger, task, queue, "finished run in ".concat(TaskLogger.formatDuration(l)));
                                }

                                TaskRunner taskRunner2 = taskRunner;
                                // Reporting the run's result, passed on as l2, and fetching the
                                // next task happen in one lock hold, so no other worker can slip
                                // between them.
                                synchronized (taskRunner2) {
                                    taskRunner2.afterRun(task, l2, true);
                                    taskEntry = taskRunner2.awaitTaskToRun();
                                }
                            } catch (Throwable throwable) {
                                try {
                                    TaskRunner taskRunner2 = taskRunner;
                                    synchronized (taskRunner2) {
                                        // A failed run is reported with -1 and false in place of a
                                        // runOnce result before the throwable is dealt with.
                                        taskRunner2.afterRun(task, -1L, false);
                                    }
                                    // An interrupt ends this worker quietly with its interrupt
                                    // flag restored; any other throwable propagates after the
                                    // thread name is reset.
                                    if (!(throwable instanceof InterruptedException)) {
                                        throw throwable;
                                    }
                                    Thread.currentThread().interrupt();
                                } finally {
                                    currentThread.setName(oldName);
                                }
                                return;
                            }
                        } while (taskEntry != null);
                        currentThread.setName(oldName);
                    }
                    break;
                }
                case 1: {
                    ((Toolbar) this.target).showOverflowMenu();
                    break;
                }
                case 2: {
                    WindowMenuHost windowMenuHost = (WindowMenuHost) this.target;
                    Window.Callback callback = windowMenuHost.windowCallback;
                    Menu menu = windowMenuHost.getMenu();
                    // Only a DispatchingMenu can pause its change notifications; any other Menu is
                    // rebuilt without pausing.
                    final DispatchingMenu dispatchingMenu = menu instanceof DispatchingMenu ? (DispatchingMenu) menu : null;
                    if (dispatchingMenu != null) {
                        dispatchingMenu.stopDispatchingItemsChanged();
                    }
                    try {
                        menu.clear();
                        // onPreparePanel runs only if onCreatePanelMenu returned true; if either
                        // refuses, the menu is cleared again so no half-built items remain.
                        if (callback.onCreatePanelMenu(0, menu) && callback.onPreparePanel(0, null, menu)) {
                        } else {
                            menu.clear();
                        }
                        break;
                    } finally {
                        // Dispatch resumes even when a callback throws, so the menu never stays
                        // paused.
                        if (dispatchingMenu != null) {
                            dispatchingMenu.startDispatchingItemsChanged();
                        }
                    }
                }
                case 3: {
                    ReportFragment reportFragment = (ReportFragment) this.target;
                    // ignoreTextChanges wins over ignoreInputChanges; each pass steps once and
                    // schedules a new runnable of the same mode 40 ms later, and the loop stops as
                    // soon as both flags are false.
                    if (reportFragment.ignoreTextChanges) {
                        reportFragment.stepUp();
                        reportFragment.mainHandler.postDelayed(new DispatchRunnable5(reportFragment, (byte) 3), 40L);
                        break;
                    } else if (reportFragment.ignoreInputChanges) {
                        reportFragment.stepDown();
                        reportFragment.mainHandler.postDelayed(new DispatchRunnable5(reportFragment, (byte) 3), 40L);
                    }
                    break;
                }
                default: {
                    ((CallbackHolder) this.target).runCallback(0);
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

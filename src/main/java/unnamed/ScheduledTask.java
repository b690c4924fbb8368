/*
 * Pairs a Job with a run time and, when run, hands the job to its TaskQueue instead of executing
 * it directly; index starts at -1.
 */
package unnamed;

public final class ScheduledTask extends TimedTask {

    public final Job task;

    public final TaskQueue dispatcher;

    public ScheduledTask(final Job task,
                         final long time, final TaskQueue dispatcher) {
        this.task = task;
        this.time = time;
        this.index = -1;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.dispatch(task);
    }

    @Override
    public String toString() {
        return super.toString() + dispatcher;
    }
}

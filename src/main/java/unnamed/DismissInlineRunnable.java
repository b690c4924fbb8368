package unnamed;

/**
 * taskId picks which static call runs; any value above 1 dismisses the inline snackbar. Ids 0 and
 * 1 ran library code (the transport scheduler's and Crashlytics' worker tasks) that the libraries
 * used here do not have; those branches are left out.
 */
public final class DismissInlineRunnable implements Runnable {
    public final byte taskId;

    public DismissInlineRunnable(byte taskId) { this.taskId = taskId; }

    @Override
    public final void run() {
        switch(taskId) {
            default:
                SnackbarHelper.dismissInline();
                break;
        }
    }
}

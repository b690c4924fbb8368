package unnamed;

public final class Waiter {
    /**
     * Shared marker waiter with no thread attached.
     */
    public static final Waiter NONE = new Waiter(0);

    public volatile Thread thread;
    public volatile Waiter next;

    public Waiter() {
        // A new waiter records the current thread as the one waiting.
        AtomicHelper.ATOMIC_HELPER.setThread(this, Thread.currentThread());
    }

    // Creates a waiter without an attached thread, as used for NONE.
    public Waiter(int unused) {
    }

}

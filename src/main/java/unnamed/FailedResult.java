package unnamed;

/** Result carrying the throwable that caused a failure. */
public final class FailedResult extends CounterState
{
    public final Throwable cause;

    /**
     * ringLength is passed straight to the superclass; cause is kept as given.
     */
    public FailedResult(int ringLength, Throwable cause)
    {
        super(ringLength);
        this.cause = cause;
    }
}

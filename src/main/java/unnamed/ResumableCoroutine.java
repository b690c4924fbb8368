package unnamed;

public final class ResumableCoroutine extends BaseContinuation
{
	public Object result;

	public int label;

	public Collector continuation;

	public Dispatcher delegate;

	public ChannelIterator job;

	public boolean started;

	@Override
	public final Object invokeSuspend(Object result)
	{
		this.result = result;
		// The OR sets only the top bit of label and leaves its lower bits unchanged.
		this.label |= Integer.MIN_VALUE;
		return BetfairSession.resume(null, null, false, this);
	}

	public ResumableCoroutine(ContinuationCallback completion)
	{
		super(completion);
	}
}

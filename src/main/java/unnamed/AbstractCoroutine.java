/*
 * Coroutine base that is both a job (through ChannelSubject) and its own continuation: it links to
 * the parent job found in the given context, then keeps a context that also holds itself. A body
 * is launched by startCoroutineMode, which picks how to start it from the start mode. Each result
 * reaching resumeWith becomes a completion state, with failures wrapped in FailureState, and goes
 * to makeCompletingOnce. onCompletionValue, given a final state, routes it to the onCompleted or
 * onCancelled hook that subclasses override.
 */
package unnamed;

public abstract class AbstractCoroutine extends ChannelSubject implements ContinuationCallback, CounterScope {
  public final CoroutineContext context;

  public AbstractCoroutine(CoroutineContext coroutineContext, boolean active) {
    super(active);
    // Links to the parent job stored under JOB_KEY before the context field is set; that entry is
    // cast to ChannelSubject.
    initParentJob((ChannelSubject) coroutineContext.get(SyncLocks.JOB_KEY));
    // The stored context is the given one plus this coroutine itself, and both getContext and
    // getResult return it.
    this.context = coroutineContext.plus(this);
  }

  @Override
  public final void resumeWithContext(InvalidStateException invalidStateException) {
    TextViewHelper.handleCoroutineException(this.context, invalidStateException);
  }

  @Override
  public final String nameString() {
    return super.nameString();
  }

  @Override
  public final void onCompletionValue(Object obj) {
    if (!(obj instanceof FailureState)) {
      onCompleted(obj);
      return;
    }
    FailureState failureState = (FailureState) obj;
    // The handled flag is read as a volatile int at HANDLED_OFFSET through Unsafe; any non-zero
    // value counts as handled.
    onCancelled(UnsafeHolder.UNSAFE.getIntVolatile(failureState, FailureState.HANDLED_OFFSET) != 0, failureState.exception);
  }

  public void onCancelled(boolean handled, Throwable cause) {
  }

  public void onCompleted(Object obj) {
  }

  /**
   * Starts counterFunction with abstractCoroutine as receiver and this as completion, chosen by
   * the ordinal of coroutineStart: 0 resumes the intercepted continuation cancellably, 1 does
   * nothing, 2 resumes the intercepted continuation plainly, 3 runs the function at once on the
   * calling thread, and any other ordinal throws InvalidStateException.
   */
  public final void startCoroutineMode(CoroutineStart coroutineStart, AbstractCoroutine abstractCoroutine, CounterFunction counterFunction) {
    int ordinal = coroutineStart.ordinal();
    UnitValue unitValue = UnitValue.UNIT;
    if (ordinal != 0) {
      if (ordinal != 1) {
        if (ordinal != 2) {
          if (ordinal == 3) {
            Object invoke;
            try {
              CoroutineContext context2 = this.context;
              // Installs this coroutine's context on the current thread for the call and restores
              // the previous state in finally, even when invoke throws.
              Object threadState = AppBarUtils.updateThreadContext(context2, null);
              try {
                TextViewHelper.checkFunctionArity(2, counterFunction);
                invoke = counterFunction.invoke(abstractCoroutine, this);
              } finally {
                AppBarUtils.restoreThreadContext(context2, threadState);
              }
            } catch (Throwable th) {
              // A throw from the body completes this coroutine as a failure instead of propagating
              // to the caller.
              resumeWith(new Failure(th));
              return;
            }
            // COROUTINE_SUSPENDED means the body will resume this coroutine later, so only a
            // direct value completes it here.
            if (invoke != CoroutineSingletons.COROUTINE_SUSPENDED) {
              resumeWith(invoke);
            }
          } else {
            throw new InvalidStateException();
          }
        } else {
          ChartUtil.intercepted(((BaseContinuationImpl) counterFunction).create(abstractCoroutine, this)).resumeWith(unitValue);
        }
      }
    } else {
      try {
        TextViewHelper.resumeCancellableWith(ChartUtil.intercepted(((BaseContinuationImpl) counterFunction).create(abstractCoroutine, this)), unitValue);
      } catch (Throwable th) {
        // Fails the coroutine first, then rethrows so the caller also sees the error.
        resumeWith(new Failure(th));
        throw th;
      }
    }
  }

  @Override
  public final CoroutineContext getResult() {
    return this.context;
  }

  @Override
  public final CoroutineContext getContext() {
    return this.context;
  }

  @Override
  public final String cancellationMessage() {
    return getClass().getSimpleName().concat(" was cancelled");
  }

  @Override
  public final void resumeWith(Object obj) {
    Throwable exceptionOrNull = Result.exceptionOrNull(obj);
    // An exception becomes FailureState(false, e), so it starts out unhandled; when
    // makeCompletingOnce returns SUSPENDED there is no state to pass on, so afterResume is
    // skipped.
    Object state = makeCompletingOnce(exceptionOrNull != null ? new FailureState(false, exceptionOrNull) : obj);
    if (state != ChartUtil.SUSPENDED) {
      afterResume(state);
    }
  }
}

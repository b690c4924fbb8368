/*
 * Suspend lambda with three behaviours selected by type: 0 reads a native shared counter, 1
 * increments it and returns the new value, and 2 returns whether a received value is not a
 * FailedFuture. For 0 and 1 the counter address comes from the preferences held by the owner
 * repository's sharedCounter. invoke makes a fresh copy through create and runs invokeSuspend on
 * it with the unit result. create keeps the repository owner for 0 and 1, but a type-2 copy stores
 * the invoke argument as owner, which invokeSuspend then tests.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.datastore.core.NativeSharedCounter;

public final class CounterCoroutine extends SuspendLambdaBase implements
        CounterFunction {
    /**
     * Any value other than 0 or 1 takes the default branch in all three switch statements.
     */
    public final byte type;
    public Object owner;

    public CounterCoroutine(CounterRepository owner,
                     ContinuationCallback callback, byte i) {
        super(2, callback);
        type = i;
        this.owner = owner;
    }

    @NonNull
    @Override
    public final ContinuationCallback create(Object value, @NonNull ContinuationCallback callback){
        switch (type) {
            case 0: {
                return new CounterCoroutine((CounterRepository) owner, callback, (byte) 0);
            }
            case 1: {
                return new CounterCoroutine((CounterRepository) owner, callback, (byte) 1);
            }
            default: {
                // The arity constructor fixes type at 2, so the copy keeps the default behaviour.
                CounterCoroutine coroutine = new CounterCoroutine(2, callback);
                coroutine.owner = value;
                return coroutine;
            }
        }
    }

    @Override
    public Object invoke(@NonNull Object value, Object param) {
        Object unitResult = UnitResult.INSTANCE;
        switch (type) {
            case 0: {
                return ((CounterCoroutine) create((CounterScope) value, (ContinuationCallback) param)).invokeSuspend(unitResult);
            }
            case 1: {
                return ((CounterCoroutine) create((CounterScope) value, (ContinuationCallback) param)).invokeSuspend(unitResult);
            }
            default: {
                return ((CounterCoroutine) create((CounterState) value, (ContinuationCallback) param)).invokeSuspend(unitResult);
            }
        }
    }

    @Override
    public final Object invokeSuspend(@NonNull Object obj) {
        NativeSharedCounter nsc = CounterPreferences.nativeCounter;

        switch (type) {
            case 0: {
                CurveUtil.throwOnFailure(obj);
                int counterValue = nsc.nativeGetCounterValue(((CounterPreferences) ((CounterRepository) owner).sharedCounter
                        .getValue()).address);
                return new Integer(counterValue);
            }
            case 1: {
                CurveUtil.throwOnFailure(obj);
                return new Integer(nsc.nativeIncrementAndGetCounterValue((((CounterPreferences) ((CounterRepository) owner).sharedCounter
                        .getValue()).address)));
            }
            default: {
                CurveUtil.throwOnFailure(obj);
                return !(owner instanceof FailedFuture);
            }
        }
    }

    public CounterCoroutine(int arity, ContinuationCallback callback) {
        super(arity, callback);
        type = 2;
    }
}

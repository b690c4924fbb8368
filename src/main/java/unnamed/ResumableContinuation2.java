/*
 * Continuation that resumes RegistrationProcessor.process: invokeSuspend stores the incoming
 * result, sets the sign bit of resumeState while keeping its lower bits, then calls the owner's
 * process again with a null registration and itself.
 */
package unnamed;

public final class ResumableContinuation2 extends BaseContinuation {
    public final RegistrationProcessor owner;

    public Object result;
    public ConfigRegistration completion;
    public int resumeState;

    public ResumableContinuation2(RegistrationProcessor owner, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.process((ConfigRegistration) null, this);
    }
}

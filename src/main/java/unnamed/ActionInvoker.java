/*
 * Zero-argument callback that calls one of two handlers on an ActionTarget and returns the shared
 * UnitValue instance. The action code given at construction picks the handler.
 */
package unnamed;

public final class ActionInvoker extends LambdaBase implements Function0 {
    public final byte action;
    public final ActionTarget target;

    @Override // unnamed.Function0
    public Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        switch (action) {
            case 0:
                target.onPrimary();
                return unit;
            case 1:
                target.onSecondary();
                return unit;
            // An action code other than 0 or 1 also calls the primary handler.
            default:
                target.onPrimary();
                return unit;
        }
    }

    public ActionInvoker(ActionTarget target, byte action) {
        super(0);
        this.action = action;
        this.target = target;
    }
}

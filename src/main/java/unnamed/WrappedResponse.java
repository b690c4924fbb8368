/*
 * Thin builder subclass that passes its message straight to GeneratedBuilder.
 */
package unnamed;

public final class WrappedResponse extends GeneratedBuilder {
    public WrappedResponse(ExtendableMessageLite extendableMessageLite) {
        super(extendableMessageLite);
    }
}

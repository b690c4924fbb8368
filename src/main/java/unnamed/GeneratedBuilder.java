/*
 * Builds immutable LiteMessage objects copy-on-write. buildPartial freezes the working instance in
 * place and returns that same object, and ensureMutable swaps in a fresh mutable copy before later
 * edits. clone gives the frozen result to a new builder made through the default instance, so both
 * builders share it until one of them copies.
 */
package unnamed;

public abstract class GeneratedBuilder implements Cloneable {
    public final LiteMessage defaultInstance;
    public LiteMessage instance;

    public GeneratedBuilder(LiteMessage liteMessage) {
        this.defaultInstance = liteMessage;
        // newMutableInstance is called on this default instance, which must already be frozen.
        if (liteMessage.isMutable()) {
            ErrorLog.fail("Default instance must be immutable.");
            throw null;
        }
        this.instance = liteMessage.newMutableInstance();
    }

    @Override
    public final Object clone() {
        GeneratedBuilder generatedBuilder = (GeneratedBuilder) this.defaultInstance.dynamicMethod(5);
        generatedBuilder.instance = buildPartial();
        return generatedBuilder;
    }

    public final LiteMessage build() {
        LiteMessage buildPartial = buildPartial();
        // Required fields are checked after freezing; a missing one throws
        // UninitializedMessageException.
        if (!LiteMessage.isInitialized(buildPartial, true)) {
            throw new UninitializedMessageException();
        }
        return buildPartial;
    }

    public final LiteMessage buildPartial() {
        // Only the first call freezes; later calls return the same frozen object.
        if (this.instance.isMutable()) {
            LiteMessage liteMessage = this.instance;
            ProtoDefaults protoDefaults = ProtoDefaults.instance;
            protoDefaults.forClass(liteMessage.getClass()).makeImmutable(liteMessage);
            liteMessage.makeImmutable();
            return this.instance;
        }
        return this.instance;
    }

    public final void ensureMutable() {
        if (!this.instance.isMutable()) {
            LiteMessage liteMessage = this.defaultInstance.newMutableInstance();
            LiteMessage liteMessage2 = this.instance;
            ProtoDefaults protoDefaults = ProtoDefaults.instance;
            // Merging the frozen state into a new instance keeps earlier edits and leaves anything
            // already built unchanged.
            protoDefaults.forClass(liteMessage.getClass()).mergeFrom(liteMessage, liteMessage2);
            this.instance = liteMessage;
        }
    }
}

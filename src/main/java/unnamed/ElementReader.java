package unnamed;

/**
 * Wraps a sequential decoder that calls back into this reader by method name and signature, so
 * renaming that method breaks the link.
 */
public final class ElementReader {
    public boolean reading;
    public final SequentialDecoder decoder;

    public ElementReader(SerialDescriptor serialDescriptor) {
        serialDescriptor.getClass();
        this.decoder = new SequentialDecoder(serialDescriptor, new FunctionReferenceAdapter(2, this, ElementReader.class, "readIfAbsent", "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0));
    }

    /** An element absent from the input reads as null when it is required and nullable. */
    public final boolean readIfAbsent(SerialDescriptor descriptor, int index) {
        this.reading = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable();
        return this.reading;
    }
}

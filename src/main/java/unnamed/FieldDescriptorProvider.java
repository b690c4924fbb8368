/*
 * Collection serializer over ElementSerializer.serializer whose descriptor wraps the element
 * descriptor, and which fails at construction if that descriptor is null.
 */
package unnamed;

import java.util.Objects;

public final class FieldDescriptorProvider extends CollectionSerializer {

    public final CollectionDescriptor descriptor =
            new CollectionDescriptor(Objects.requireNonNull(ElementSerializer.descriptor));

    public FieldDescriptorProvider() {
        super(ElementSerializer.serializer);
    }

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }

}

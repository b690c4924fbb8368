/*
 * Handles message objects passed as Object or ExtendableMessageLite: creating, merging, freezing,
 * validating, writing, sizing, equality and hashing. Only writing and reader-based merging declare
 * IOException.
 */
package unnamed;

import java.io.IOException;

public interface SizeContext
{
    void mergeFrom(Object message, Object other);

    void makeImmutable(Object message);

    boolean isInitialized(Object message);

    void writeTo(Object message, VideoPresenter writer) throws IOException;

    boolean equalsMessage(ExtendableMessageLite message, ExtendableMessageLite other);

    int hashCodeOf(ExtendableMessageLite message);

    void mergeFromReader(Object message, ProtoReader reader, s00 extensionRegistry) throws IOException;

    int getSerializedSize(ExtendableMessageLite message);

    ExtendableMessageLite newInstance();
}

/*
 * Reads protocol-buffer fields that a message does not declare into an UnknownFieldSet.
 * getUnknownFields swaps a message's shared default set for a fresh mutable one before it is
 * written. parseUnknownField reads one field from the reader's current tag and stores it by wire
 * type, recursing for groups.
 */
package unnamed;

import java.io.IOException;

public final class UnknownFieldSetUtil {
    public static UnknownFieldSet getUnknownFields(Object getUnknownFieldsParam) {
        ExtendableMessageLite extendableMessageLite;
        extendableMessageLite = ((ExtendableMessageLite) getUnknownFieldsParam);
        UnknownFieldSet unknownFields = extendableMessageLite.unknownFields;

        // The shared DEFAULT_INSTANCE is replaced, never written, so other messages holding it are
        // unaffected; the new set starts with room for eight fields.
        if (unknownFields == UnknownFieldSet.DEFAULT_INSTANCE) {
            unknownFields = new UnknownFieldSet(0, new int[8], new Object[8], true);

            extendableMessageLite.unknownFields = unknownFields;
        }

        return unknownFields;
    }

    public static boolean parseUnknownField(int maxRecursionDepth, ProtoReader parseUnknownFieldParam, Object reader) throws IOException {
        CodedInput codedInput = (CodedInput) parseUnknownFieldParam.input;
        int readTag = parseUnknownFieldParam.tag;
        // Example: tag 26 is field 3 with wire type 2, length-delimited bytes.
        int getTagFieldNumberFromTag = readTag >>> 3;
        int readWireType = readTag & 7;

        if (readWireType != 0) {
            if (readWireType != 1) {
                if (readWireType != 2) {
                    if (readWireType != 3) {
                        if (readWireType != 4) {
                            if (readWireType != 5) {
                                // Any wire type above 5 fails the parse.
                                throw InvalidProtocolException.invalidWireType();
                            }

                            parseUnknownFieldParam.requireWireType(5);
                            ((UnknownFieldSet) reader).storeField(getTagFieldNumberFromTag << 3 | 5, Integer.valueOf(codedInput.readFixed32()));

                            return true;
                        }

                        // End of a group
                        return false;
                    }

                    // Start-group: nested fields go into their own set until the matching
                    // end-group tag, field number << 3 | 4, which is 28 for field 3.
                    UnknownFieldSet group = new UnknownFieldSet(0, new int[8], new Object[8], true);
                    int endGroupTag = getTagFieldNumberFromTag << 3 | 4;

                    // The depth argument grows by one per nested group, and reaching 100 fails the
                    // parse rather than recursing further.
                    maxRecursionDepth += 1;

                    if (maxRecursionDepth >= 100) {
                        throw new InvalidProtocolException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                    }

                    // Each nested call returns false at an end-group tag, which ends the loop. The
                    // loop also stops when getFieldNumber() gives Integer.MAX_VALUE.
                    while (parseUnknownFieldParam.getFieldNumber() != Integer.MAX_VALUE && UnknownFieldSetUtil.parseUnknownField(maxRecursionDepth, parseUnknownFieldParam, group)) {

                    }

                    // The tag left after the loop must be this group's end-group tag.
                    if (endGroupTag != parseUnknownFieldParam.tag) {
                        throw new InvalidProtocolException("Protocol message end-group tag did not match expected tag.");
                    }

                    // The group is frozen before it is stored in the outer set.
                    if (group.mutable) {
                        group.mutable = false;
                    }

                    ((UnknownFieldSet) reader).storeField(getTagFieldNumberFromTag << 3 | 3, group);

                    return true;
                }

                ((UnknownFieldSet) reader).storeField(getTagFieldNumberFromTag << 3 | 2, parseUnknownFieldParam.readBytes());

                return true;
            }

            parseUnknownFieldParam.requireWireType(1);
            ((UnknownFieldSet) reader).storeField(getTagFieldNumberFromTag << 3 | 1, Long.valueOf(codedInput.readFixed64()));

            return true;
        }

        // Varints are read as 64-bit values and stored as Long, fixed64 values as Long and fixed32
        // values as Integer, each under the rebuilt tag.
        parseUnknownFieldParam.requireWireType(0);
        ((UnknownFieldSet) reader).storeField(getTagFieldNumberFromTag << 3, Long.valueOf(codedInput.readInt64()));

        return true;
    }
}

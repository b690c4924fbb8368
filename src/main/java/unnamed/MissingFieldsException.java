/*
 * Serialization error carrying the list of missing field names alongside its message.
 */
package unnamed;

import java.util.ArrayList;

public final class MissingFieldsException extends SerializationExceptionBase {
    public final ArrayList missingFields;

    public MissingFieldsException(ArrayList missingFields, String message)
    {
        // One name gives the singular "Field 'a' is required" wording; any other size, zero
        // included, prints the list's toString in the plural wording. message is the serial name.
        super(missingFields.size() == 1 ?
                "Field '" + missingFields.get(0)
                        + "' is required for type with serial name '" + message + "', but it was missing"
                :
                "Fields " + missingFields
                        + " are required for type with serial name '" + message + "', but they were missing",
                null
        );
        this.missingFields = missingFields;
    }

    public MissingFieldsException(ArrayList missingFields, String s, MissingFieldsException missingFieldsException) {
        super(s, missingFieldsException);
        this.missingFields = missingFields;
    }
}

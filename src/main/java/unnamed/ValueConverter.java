/*
 * Converter contract: reports its target Type and reads one value from a ValueReader.
 */
package unnamed;

import java.lang.reflect.Type;

public interface ValueConverter {
    Type getType();

    Object read(ValueReader valueReader);
}

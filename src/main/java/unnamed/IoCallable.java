/*
 * Work that yields a result and may fail with an IOException.
 */
package unnamed;

import java.io.IOException;

public interface IoCallable {
    Object execute() throws IOException;
}

/*
 * A contract for reading and writing a value over byte streams, with a default value and a
 * continuation passed to each read or write.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Serializer {
   Object getDefaultValue();

   Object readFrom(InputStream input, ContinuationCompletion continuation) throws ParseException;

   Object writeTo(Object value, OutputStream output, ContinuationCompletion continuation) throws IOException;
}

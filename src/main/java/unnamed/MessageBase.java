/*
 * Base for messages that compute their encoded size and write themselves to a CodedOutput.
 */
package unnamed;

import java.io.IOException;

public abstract class MessageBase {
    protected int memoizedHashCode;

    public abstract int computeSize(SizeContext sizeContext);

    public abstract void writeTo(CodedOutput codedOutput) throws IOException;
}

/*
 * One callback that takes received content and returns a result.
 */
package unnamed;

public interface ContentReceiver {
   ReceivedContent onReceiveContent(ReceivedContent content);
}

/*
 * Marker interface adding no members to LadderListener.
 */
package unnamed;

public interface LadderEventListener extends LadderListener {

}

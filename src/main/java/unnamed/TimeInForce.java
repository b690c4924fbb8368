package unnamed;

/**
 * Time-in-force options for an order.
 */
public enum TimeInForce {
    /**
     * Indicates a fill or kill order
     */
    FILL_OR_KILL
}

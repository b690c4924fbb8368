package unnamed;

/**
 * Supplies a task result on demand.
 */
public interface ResultSupplier {

    /**
     * Get the result provided by this supplier
     *
     * @return result
     */
    TaskResult apply();
}

/*
 * Holds one ResultBuilder as a final field, so the load result can be handed over in one object.
 */
package unnamed;

/**
 * The outcome of a background load of the events tree, for the screen to show.
 */
public final class ResultWrapper {
    public final ResultBuilder result;

    public ResultWrapper(ResultBuilder result) {
        this.result = result;
    }
}

/*
 * Launches a request for a registered result key. It looks up the code the registry holds for its
 * key, marks the key as launched, and dispatches the input together with the contract through that
 * shared registry. unregister hands the key back to the registry for removal.
 */
package unnamed;

public final class ResultLauncher extends ValueConsumer {
    // Both variants launch the same way
    public final byte variant;
    public final ResultContract contract;
    public final String key;
    public final ResultRegistry registry;

    public ResultLauncher(ResultRegistry resultRegistry, String str, ResultContract resultContract, byte b) {
        this.variant = b;
        this.registry = resultRegistry;
        this.key = str;
        this.contract = resultContract;
    }

    @Override
    public final void launch(Object obj) {
        ResultRegistry resultRegistry = this.registry;
        String str = this.key;
        Object code = resultRegistry.keyToCode.get(str);
        ResultContract resultContract = this.contract;
        // A key with no registered code cannot be launched and ends in IllegalStateException.
        if (code != null) {
            // The key is marked before dispatch and removed again if dispatch throws, so a failed
            // launch leaves no launched entry behind; the exception is then rethrown unchanged.
            resultRegistry.launchedKeys.add(str);
            try {
                resultRegistry.dispatch(((Number) code).intValue(), resultContract, obj);
                return;
            } catch (Exception e) {
                resultRegistry.launchedKeys.remove(str);
                throw e;
            }
        }
        throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + resultContract + " and input " + obj + ". You must ensure the ActivityResultLauncher is registered before calling launch()."));
    }

    public void unregister() {
        ResultRegistry resultRegistry = this.registry;
        String str = this.key;
        resultRegistry.unregisterKey(str);
    }
}

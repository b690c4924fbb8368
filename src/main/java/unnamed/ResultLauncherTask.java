/*
 * Registers an activity-result launcher for a fragment when execute runs. It takes the fragment's
 * generated result key, registers the contract and callback with the registry that
 * strategy.apply() supplies, and publishes the launcher through the AtomicReference given at
 * construction.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultLauncherTask extends OnPreAttachedListener {

    public final Fragment fragment;
    public final RegistryProvider strategy;
    public final AtomicReference resultRef;
    public final ResultContract launcher;
    public final ResultCallback options;

    public ResultLauncherTask(Fragment fragment, RegistryProvider strategy, AtomicReference resultRef, ResultContract launcher, ResultCallback options) {
        this.fragment = fragment;
        this.strategy = strategy;
        this.resultRef = resultRef;
        this.launcher = launcher;
        this.options = options;
    }

    @Override
    public final void execute() {
        String key = fragment.generateActivityResultKey();

        ResultLauncher resultLauncher = this.strategy.apply().register(key, this.fragment, this.launcher, this.options);

        // Holders of resultRef see this launcher only after execute has run.
        resultRef.set(resultLauncher);
    }
}

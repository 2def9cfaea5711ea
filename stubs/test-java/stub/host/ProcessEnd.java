package stub.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Host stand-in: each test runs as a new process of the app would, so before a test's Application is set up what the
 * last test's process left (its services and their timers, the process-wide caches) ends, as the process would.
 * Registered in META-INF/services of the test resources.
 */
public class ProcessEnd implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ShadowBindingContextImpl.endProcess();
    }
}

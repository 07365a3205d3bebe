package cn.obnotra.iov.app.start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with a sandbox of its own for each test method: every app start runs in a fresh
 * "process", as on a device, since the app keeps its state in statics that it makes once per
 * process (AppHelper and the other singletons). Robolectric shares a sandbox among tests of equal
 * configuration; naming, per method, a class not to acquire (no such class exists) makes each
 * configuration distinct and changes nothing else.
 */
public class AppProcessTestRunner extends RobolectricTestRunner {

    public AppProcessTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(method.getDeclaringClass().getName() + "$process$" + method.getName())
                .build();
    }
}

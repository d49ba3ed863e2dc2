package publics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.ParseReset;

import java.lang.reflect.Method;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app's tests under Robolectric: the app's own org.apache.http, the JDK's HTTPS for
 * java.net, and the singletons that each test's new Application sets up again are reset after
 * every test.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http")
                .build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    public static class Lifecycle extends DefaultTestLifecycle {
        /**
         * Parse.initialize gives java.net's HTTPS Android's socket factory, which fails on this JVM;
         * the JDK's own takes it back.
         */
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
        }

        @Override
        public void afterTest(Method method) {
            super.afterTest(method);
            ParseReset.reset();
            ImageLoader.getInstance().destroy();
        }
    }
}

package com.eldalix.android.geotagphotospro;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, leaving time4j to the normal class loader: its static set-up fails under
 * Robolectric's (null code-source location).
 */
public class WearTestRunner extends RobolectricTestRunner {

    public WearTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("net.time4j.")
                .build();
    }
}

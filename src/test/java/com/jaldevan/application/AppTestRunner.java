package com.jaldevan.application;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric runner for tests that start the app. NativeLib is left to the system class loader,
 * so dsp-lib is loaded once, whatever sandbox a test class runs in. Each test class gets a sandbox
 * of its own, and after each test the app's process-wide singletons are dropped, as a new process
 * would start without them: Robolectric creates a new JaldeVanApplication for every test but keeps
 * static fields.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static final String[][] SINGLETONS = {
            {"app.service.AppServices", "instance"},
            {"app.gaia.manager.GaiaManager", "instance"},
            {"app.prefs.AppPreferences", "instance"},
            {"app.state2.ChannelLabelSource", "instance"},
            {"bluetooth2.DisconnectOnStopManager", "instance"},
            {"com.jaldevan.application.rest.RestApiProvider", "retrofitInstance"},
    };

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("com.jaldevan.application.tool.NativeLib")
                .doNotAcquireClass(getTestClass().getName() + ".Sandbox")
                .build();
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        super.afterTest(method, bootstrappedMethod);
        ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
        for (String[] singleton : SINGLETONS) {
            try {
                Field field = Class.forName(singleton[0], false, loader).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

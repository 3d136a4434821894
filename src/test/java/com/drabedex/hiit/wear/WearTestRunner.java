/*
 * Points Robolectric at the watch app's build by overriding its build-system properties hook,
 * which here reads wear_test_config.properties from the test classpath.
 */
package com.drabedex.hiit.wear;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/** Runs a test in the watch app: its manifest and the .ap_ built for it (wear_test_config, written by pom.xml). */
public class WearTestRunner extends RobolectricTestRunner
{
    public WearTestRunner(Class<?> testClass) throws InitializationError
    {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties()
    {
        Properties properties = new Properties();
        // A missing resource gives a null stream, so load throws a NullPointerException. The
        // IllegalStateException below only wraps read errors.
        try (InputStream in = WearTestRunner.class.getResourceAsStream("/com/android/tools/wear_test_config.properties"))
        {
            properties.load(in);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
        return properties;
    }
}

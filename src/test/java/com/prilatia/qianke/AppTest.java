package com.prilatia.qianke;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test gets its own backend, seeded afresh, and drives the app through AppDriver. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        driver.stop();
    }
}

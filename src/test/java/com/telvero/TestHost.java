package com.telvero;

import datahost.DataHostServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import android.os.Looper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Brings up the data host from stubs/ and waits on the app's background threads.
 */
public final class TestHost {

    private TestHost() {
    }

    /**
     * A new EventBus for each test: the default one keeps the main looper of the test that made
     * it, and the sticky events of earlier tests.
     */
    public static void newEventBus() {
        try {
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void startDataHost() {
        try {
            DataHostServer.start(new File(System.getProperty("datahost.dir", "stubs/datahost")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds (work of other threads
     * posts back to it).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}

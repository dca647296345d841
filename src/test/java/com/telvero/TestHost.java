package com.telvero;

import datahost.DataHostServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import android.app.Activity;
import android.content.Intent;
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

    /**
     * The next intent the activity started that is wanted, skipping the others (permission and
     * system screens); null when there is none.
     */
    public static Intent nextStarted(Activity activity, Predicate<Intent> wanted) {
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (wanted.test(i)) {
                return i;
            }
        }
        return null;
    }

    public static Intent nextStarted(Activity activity, Class<?> type) {
        return nextStarted(activity, i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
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

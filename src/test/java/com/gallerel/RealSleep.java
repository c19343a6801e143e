/*
 * A Robolectric shadow, loaded through @Config(shadows = RealSleep.class) in Start.Session, that
 * makes SystemClock.sleep block the calling thread for the given real milliseconds.
 */
package com.gallerel;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/** SystemClock.sleep that sleeps, as on a device (the stream threads pace themselves with it). */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleep extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep returns early and sets the interrupt flag again, so the caller
            // can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}

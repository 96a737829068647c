/*
 * Checks InAppBillingManager when no store billing service is available. initialize must still
 * report that setup finished, as exactly one IntHolder event on the default EventBus. The manager
 * it leaves must report isAdFree as true and getAdFreeState as -1.
 */
package com.galvolix.videocrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import app.holder.IntHolder;
import billing.InAppBillingManager;
import host.AndroidHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingManagerTest {

    private final List<Object> events = new ArrayList<>();

    /**
     * Only events delivered while this test is registered are recorded, so the IntHolder must be
     * posted during initialize itself.
     */
    @Subscribe
    public void onEvent(IntHolder setupFinished) {
        events.add(setupFinished);
    }

    @Test
    public void withoutTheStoreTheSetupEndsAndTheAppStaysUnpaid() {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.install(app);
        EventBus.getDefault().register(this);
        try {
            InAppBillingManager.initialize(app, "videocrop");
        } finally {
            // Unregistering in finally keeps a failing initialize from leaving the test registered
            // on the process-wide default bus.
            EventBus.getDefault().unregister(this);
        }

        assertEquals(1, events.size());
        InAppBillingManager manager = InAppBillingManager.getInstance(app);
        assertTrue(manager.isAdFree());
        assertEquals(-1, manager.getAdFreeState());
    }
}

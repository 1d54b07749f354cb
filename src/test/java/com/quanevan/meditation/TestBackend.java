/*
 * Starts a single StubServer per JVM on a free port and publishes its URL through the system
 * property that ApiServices reads. It also makes Rx's io scheduler run work on the calling thread.
 */
package com.quanevan.meditation;

import app.api.ApiServices;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

/**
 * Test helper: the backend stand-in on a free local port, the app's API host pointed at it, Rx io work run in place
 * (results still reach the main looper, which a test idles).
 * Call {@link #start()} from a {@code @BeforeClass}, before Robolectric creates the App.
 */
public final class TestBackend {
    private static StubServer server;

    private TestBackend() {
    }

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty(ApiServices.API_HOST_PROPERTY, server.url());
        }
        // Installed on every call, not only the first, so each test class that calls start gets
        // the in-place io scheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        return server;
    }
}

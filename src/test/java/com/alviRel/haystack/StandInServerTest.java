package com.alviRel.haystack;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiStandInServer;

// A test class run under Robolectric against the stand-in REST server, which runs on its port for
// the whole class (Conscrypt stays off for all tests: robolectric.properties).
@RunWith(RobolectricTestRunner.class)
public abstract class StandInServerTest {

    protected static ApiStandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiStandInServer.start(ApiStandInServer.DEFAULT_PORT);
        server.trustInThisProcess();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}

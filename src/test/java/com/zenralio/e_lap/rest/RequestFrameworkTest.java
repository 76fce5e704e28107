/*
 * Runs JettNetFramework.sendJsonRequest end to end with a login body and hands whatever the
 * listener receives back through a one-slot queue, so the JUnit thread can wait for a reply that
 * arrives on another thread. One test starts the backend first and checks the parsed Asina fields.
 * The other sends to an empty address and expects the failure marker.
 */
package com.zenralio.e_lap.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenralio.e_lap.clap.bean.Asina;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.network.test.IDataListener;
import com.zenralio.e_lap.clap.network.test.JettNetFramework;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** TestActivity's small request framework: a JSON request on a pool thread, the reply parsed for the listener. */
@RunWith(RobolectricTestRunner.class)
public class RequestFrameworkTest {

    /**
     * Returns the Asina the listener got, the string "failure" if onFailure ran, or null if
     * neither callback came within 10 seconds. A timeout in the first test therefore ends as a
     * NullPointerException on reply.time.
     */
    private static Object send(String url) throws Exception {
        // Capacity 1 suffices because each call registers one listener and only one reply is
        // polled. A second callback would make add throw IllegalStateException on the calling
        // thread.
        BlockingQueue<Object> replies = new ArrayBlockingQueue<>(1);
        ClapPost.ReqLogin login = new ClapPost.ReqLogin();
        login.mobile = "13800000001";
        login.password = "123456";
        JettNetFramework.sendJsonRequest(url, login, Asina.class, new IDataListener<Asina>() {
            @Override
            public void onSuccess(Asina reply) {
                replies.add(reply);
            }

            @Override
            public void onFailure() {
                // A String rather than an Asina marks the failure, which is why the queue holds
                // Object.
                replies.add("failure");
            }
        });
        return replies.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void signedReplyReachesTheListener() throws Exception {
        // AppHost.backend() is called only for its effect before sending; the returned handle is
        // not kept.
        AppHost.backend();
        Asina reply = (Asina) send(ClapUrlSetting.UrlBase_encryption + "/user/login");

        assertFalse(reply.time.isEmpty());
        // Only the shape of the reply is checked: a non-empty time and a sign longer than 100
        // characters, not their values.
        assertTrue(reply.sign.length() > 100);
    }

    @Test
    public void unreachableAddressReportsAFailure() throws Exception {
        // An empty URL cannot be reached, so the onFailure path must run and send returns the
        // marker string.
        assertEquals("failure", send(""));
    }
}

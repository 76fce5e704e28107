/*
 * Tests how the evaluation screen posts its request. A loopback HttpServer records the path and
 * body of each request and answers with a fixed envelope, and BaseHttpRequsestControl.releaseurl
 * is pointed at it. The screen is opened with child, month-age and category extras. Once the
 * reply's name shows, the test decrypts the posted data field and checks the fields inside it. The
 * server is stopped after each test.
 */
package com.zenralio.e_lap.kids;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.xy.ara.R;
import com.xy.ara.activities.ZyAraEvaluationActivity;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.controls.BaseHttpRequsestControl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The clap-oss-ext2 request rule: the form field data is the request's JSON, AES/ECB/PKCS5 with
 * ConstStr.AES_KEY, in Base64 on one line; the reply is the ResultObjectBean envelope.
 */
@RunWith(RobolectricTestRunner.class)
public class AraRequestTest {
    private HttpServer server;

    @After
    public void stop() {
        // A delay of 0 stops the server at once and frees its port.
        server.stop(0);
    }

    @Test
    public void theEvaluationPostsItsRequestAesEncryptedInTheDataField() throws Exception {
        AtomicReference<String> path = new AtomicReference<>();
        AtomicReference<String> body = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back when releaseurl is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler runs on the server's own thread, so path and body are handed to the test
        // thread through AtomicReference.
        server.createContext("/", ex -> {
            path.set(ex.getRequestURI().getPath());
            body.set(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // returnCode 0 with a result whose name "找玩具" and categoryName "认知" are the values the
            // screen is checked for.
            byte[] reply = ("{\"returnCode\":0,\"returnMsg\":\"\",\"result\":{\"evaluationId\":7,\"evaluationNum\":3,"
                    + "\"categoryName\":\"认知\",\"name\":\"找玩具\",\"content\":\"\"}}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        BaseHttpRequsestControl.releaseurl = "http://127.0.0.1:" + server.getAddress().getPort() + "/clap-oss-ext2";

        Activity test = Kids.open(ZyAraEvaluationActivity.class, "childrenId", "4001", "moonAge", 7, "categoryNum", 3);
        TextView name = test.findViewById(R.id.txt_title_ellipsis);
        // The title shows the name only after the reply has arrived, and by then the handler has
        // already recorded the request.
        Kids.await(test, () -> "找玩具".contentEquals(name.getText()));
        assertEquals("认知", ((TextView) test.findViewById(R.id.header_title)).getText().toString());

        assertEquals("/clap-oss-ext2/children/evaluation/submit/0", path.get());
        // The body is form-encoded as data=<value>. URL-decoding restores the Base64 characters
        // "+", "/" and "=" before they are decoded.
        String data = URLDecoder.decode(body.get().replaceFirst("^data=", ""), "UTF-8");
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key is the UTF-8 bytes of AES_KEY, and AES accepts only 16, 24 or 32 of them.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ConstStr.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        JSONObject sent = JSON.parseObject(new String(aes.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8));
        // The childrenId extra is sent as childrenTwoId, and no status field is included.
        assertEquals("4001", sent.getString("childrenTwoId"));
        assertEquals(3, sent.getIntValue("categoryNum"));
        assertEquals(7, sent.getIntValue("moonAge"));
        assertEquals(null, sent.get("status"));
    }
}

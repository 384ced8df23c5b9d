/*
 * Drives LoginActivity under Robolectric against the backend that the HTTP proxy reaches, checking
 * one successful sign-in and one refused sign-in. The success path clicks login, waits for the
 * activity to finish, and reads the stored user back through UserPrefs. The failure path points
 * the proxy at a local server whose only reply is a failed JSON body, then restores the shared
 * proxy.
 */
package com.library.xlmobi.activity;

import com.library.xlmobi.AppTest;
import com.library.xlmobi.R;
import com.library.xlmobi.utils.UserPrefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    @Test
    public void signInKeepsTheUserAndReturns3002AndSignsInTheSameUserAgain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login).performClick();
        // Sign-in completes asynchronously, so the test polls until finish() has been called
        // instead of asserting right after the click.
        waitFor("sign-in", login::isFinishing);
        assertEquals(3002, shadowOf(login).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        String userId = UserPrefs.getUserId();
        // The nickname must be the literal prefix joined to the stored id, so an id of 17 gives
        // the prefix followed by 17.
        assertEquals("用户" + userId, UserPrefs.getWxUser().getNickname());
        assertEquals("用户" + userId, UserPrefs.getDisplayName());
        assertNotEquals("", UserPrefs.getToken());
        assertNotEquals("", UserPrefs.getOpenid());
        assertNotEquals("", UserPrefs.getUnionid());
        assertFalse(UserPrefs.isBound());

        // A second sign-in must reuse the stored user rather than create a new one, so the id is
        // compared with the one read above.
        signIn();
        assertEquals(userId, UserPrefs.getUserId());
    }

    @Test
    public void failedReplyShowsItsMsgAndStays() throws Exception {
        // Port 0 lets the system pick a free port; the port is read back from getAddress() and set
        // as http.proxyPort so the app's requests land here.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            // The HTTP status is 200, so the failure exists only in the body's result and msg
            // fields, which the activity has to read to show msg.
            byte[] body = "{\"result\":\"0\",\"code\":\"400\",\"msg\":\"授权码无效\"}".getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        System.setProperty("http.proxyPort", String.valueOf(refusing.getAddress().getPort()));
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.login).performClick();
            waitFor("refusal", () -> "授权码无效".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(login.isFinishing());
            // An empty token shows that nothing was stored for the refused sign-in.
            assertEquals("", UserPrefs.getToken());
        } finally {
            // The finally block runs even when an assertion fails, so later tests never see the
            // stopped server as their proxy.
            refusing.stop(0);
            server.useAsProxy();
        }
    }
}

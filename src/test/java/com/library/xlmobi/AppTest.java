/*
 * Common base for the app's Robolectric tests. Each test class starts one BackendServer before its
 * tests and stops it after, routing the app to it through useAsProxy; before every test the Volley
 * queue held by ApiClient is discarded. The helpers drive the real sign-in and phone-binding
 * screens and use waitFor to pump the main looper until the asynchronous replies have been
 * handled.
 */
package com.library.xlmobi;

import android.os.Looper;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.library.xlmobi.activity.BindActivity;
import com.library.xlmobi.activity.LoginActivity;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.UserPrefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend stand-in runs on this machine and the app is pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by all tests of one class; set in startBackend and read by subclasses, e.g. for SMS
     * codes and for its internal state.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        server.useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void newRequestQueue() throws Exception {
        // ApiClient keeps one Volley queue for the process, but each test's main looper is reset
        // after it: a reply still on its way then never finishes its request, and the old queue
        // holds back every later request with the same address. Each test gets a queue of its own.
        Field queue = ApiClient.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        // The field is null when no queue exists yet; stopping an old one ends its dispatcher
        // threads before it is dropped.
        if (queue.get(null) != null) {
            ((RequestQueue) queue.get(null)).stop();
        }
        queue.set(null, null);
    }

    /** Signs in through the app's LoginActivity; UserPrefs then hold the new user's token, unionid and id. */
    protected static void signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login).performClick();
        // Relies on getToken never returning null; the activity finishes and the token is filled
        // in once the reply has been handled.
        waitFor("sign-in", () -> login.isFinishing() && !UserPrefs.getToken().equals(""));
    }

    /** Binds the signed-in user's phone through the app's BindActivity, with the code the stand-in sent. */
    protected static void bindPhone(String phone) {
        BindActivity bind = Robolectric.buildActivity(BindActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.phone)).setText(phone);
        bind.findViewById(R.id.get_code).performClick();
        // The code request shows a dialog; its hiding marks that the reply came back, and
        // getLatestDialog must not be null here.
        waitFor("SMS code", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) bind.findViewById(R.id.code)).setText(server.smsCode(phone));
        bind.findViewById(R.id.bind).performClick();
        waitFor("binding", () -> bind.isFinishing() && UserPrefs.isBound());
    }

    /** A field of the stand-in's state (or of any object), read by reflection. */
    protected static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Runs the main looper until the app's requests have come back and done is true. */
    protected static void waitFor(String what, BooleanSupplier done) {
        // Ten-second wall-clock limit; each round runs the queued main-looper tasks, then sleeps
        // 10ms so Volley's background threads can post their replies.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs tasks posted just after done became true, such as UI updates that
        // follow the reply.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

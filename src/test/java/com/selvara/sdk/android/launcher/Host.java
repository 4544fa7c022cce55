package com.selvara.sdk.android.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.widget.EditText;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.activity.MainActivity;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;
import com.android.volley.CacheDispatcher;
import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkDispatcher;
import com.android.volley.RequestQueue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend stand-in, waiting for replies, and a customer's login. */
public final class Host {

    private Host() {
    }

    /** Runs the main looper, where Volley delivers the backend's replies, until done holds (20 s at most). */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until every request the app has queued is answered and its reply handled. */
    public static void waitForReplies() throws Exception {
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        Set<?> requests = (Set<?>) current.get(VolleyController.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue());
        waitUntil(() -> {
            synchronized (requests) {
                return requests.isEmpty();
            }
        });
    }

    private static Application installed;

    /**
     * Starts the backend stand-in and gives the emulated device what an ordinary one has: its ANDROID_ID. Robolectric
     * installs the app afresh for each test but keeps its statics and threads, so a new install also ends the request
     * queues, database handle and storage folder of the tests before, as a new process would, and starts the backend
     * afresh from its seed data.
     */
    public static Application device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (app != installed) {
            installed = app;
            BackendServer.stop();
            endEarlierRequestQueues();
            Field database = DatabaseHandler.class.getDeclaredField("instance");
            database.setAccessible(true);
            database.set(null, null);
            AppController.APP_STORAGE = null;
        }
        BackendServer.start();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4a60");
        return app;
    }

    /**
     * The app's Volley queues of the tests before: each dispatcher finishes the request in hand and stops, and the
     * replies it left for the main thread (for screens of an earlier install) are dropped.
     */
    private static void endEarlierRequestQueues() throws Exception {
        Field controller = VolleyController.class.getDeclaredField("instance");
        controller.setAccessible(true);
        controller.set(null, null);
        Field poster = ExecutorDelivery.class.getDeclaredField("mResponsePoster");
        poster.setAccessible(true);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher) {
                thread.getClass().getMethod("quit").invoke(thread);
                thread.join(20000);
                Field delivery = thread.getClass().getDeclaredField("mDelivery");
                delivery.setAccessible(true);
                Object executor = poster.get(delivery.get(thread));
                Field handler = executor.getClass().getDeclaredField("val$handler");
                handler.setAccessible(true);
                ((Handler) handler.get(executor)).removeCallbacksAndMessages(null);
            }
        }
    }

    /** Logs in on the login screen as a customer does and returns the screen that opens (the library's intent). */
    public static Intent logIn(String email, String password) throws Exception {
        Application app = device();
        Activity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.UserName)).setText(email);
        ((EditText) login.findViewById(R.id.Password)).setText(password);
        login.findViewById(R.id.login_imgbtn).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }
}

package com.welrerio.goudon;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welrerio.goudon.actvity.MainActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GoudonServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs MainActivity against the stand-in server, as a user would: launch, wait for the answers,
 * tap, read what shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected static GoudonServer server;
    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;
    private HttpServer other;

    @BeforeClass
    public static void startServer() {
        server = GoudonServer.start();
        System.setProperty("goudon.host", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("goudon.host");
    }

    /** Launches MainActivity with the given intent, without waiting for any answer. */
    protected MainActivity launch(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /** From now on the app's requests go to a server that answers each, after a delay, with this status and body. */
    protected void serverAnswers(final int code, final String body, final long delayMillis) {
        backToTheStandInServer();
        try {
            other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        other.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(code, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        other.start();
        System.setProperty("goudon.host", "http://127.0.0.1:" + other.getAddress().getPort());
    }

    /** From now on no server answers the app's requests. */
    protected void serverDown() {
        serverAnswers(200, "", 0);
        other.stop(0);
    }

    @After
    public void backToTheStandInServer() {
        if (other != null) {
            other.stop(0);
        }
        System.setProperty("goudon.host", server.url());
    }

    /**
     * Opens the tab with no server answering, then with this unreadable answer: each time the
     * loading dialog closes, and a failed request says so.
     */
    protected void openFailingThenUnreadable(int tab, int code, String body) {
        launch();
        serverDown();
        tap(tab);
        waitForLoadingClosed(activity.getString(R.string.onFailureIntetnet));
        serverAnswers(code, body, 0);
        tap(tab);
        waitForLoadingClosed(null);
    }

    /** Waits until no loading dialog shows and, unless message is null, an alert shows that message. */
    protected void waitForLoadingClosed(final String message) {
        waitFor("the loading dialog to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof MaterialDialog && dialog.isShowing()) {
                        return false;
                    }
                }
                Dialog alert = ShadowDialog.getLatestDialog();
                return message == null || alert instanceof AlertDialog && alert.isShowing()
                        && message.equals(((TextView) alert.findViewById(android.R.id.message)).getText().toString());
            }
        });
    }

    /** Launches MainActivity and waits until the default province's events show. */
    protected MainActivity launch() {
        launch(new Intent(Intent.ACTION_MAIN));
        waitFor("the event list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = activity.findViewById(R.id.recyclerView);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        return activity;
    }

    /** Runs the main looper, a frame at a time, until the condition holds; ten seconds at most. */
    protected void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for " + what);
    }

    protected void waitForFragment(final Class<? extends Fragment> type) {
        waitFor(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(current());
            }
        });
    }

    protected Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
    }

    protected String toolbarTitle() {
        return MainActivity.toolbarTitle.getText().toString();
    }

    /** Taps a view of the activity; a second apart, so MainActivity's double-tap guard lets it through. */
    protected void tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns the text of the given view in each of its rows. */
    protected List<String> rowTexts(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    protected RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void waitForText(final int id, final String expected) {
        waitFor(expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id) != null && expected.equals(text(id));
            }
        });
    }

    /** Waits until the MediaAdapter list shows exactly these titles. */
    protected void waitForRows(final String... titles) {
        waitFor(Arrays.toString(titles), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list() != null && rowTexts(list(), R.id.txt_tiele_name).equals(Arrays.asList(titles));
            }
        });
    }

    /** The banner is shown and Glide fetched its image. */
    protected void waitForBanner(final String image) {
        assertEquals(View.VISIBLE, MainActivity.mImageBanner.getVisibility());
        waitFor(image, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests().contains(image);
            }
        });
    }
}

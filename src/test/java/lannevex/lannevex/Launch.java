package lannevex.lannevex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import grocer.GrocerServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The start: runs the app on the server's stand-in and prints the home screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    static GrocerServer server;
    static ActivityController<MainActivity> controller;
    private static PausedExecutorService executor;

    @Test
    public void launch() throws Exception {
        MainActivity activity = start(GrocerServer.catalog());
        System.out.print(screen(activity.findViewById(R.id.frame)));
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        server.stop();
    }

    /** Opens the app, its requests sent to a server on the catalog. */
    static MainActivity start(JSONObject catalog) throws Exception {
        server = new GrocerServer(catalog);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        executor = new PausedExecutorService();
        // AsyncTasks queue on this executor and run only when settle() drains it.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() has brought the activity to resumed; settling then runs the requests and their
        // onPostExecute.
        settle();
        return controller.get();
    }

    /** Runs the main thread and the background work in turn until neither has any left. */
    static void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }

    /** The texts that the view shows, a line each; a grid's rows indented. */
    static String screen(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                out.append(((TextView) view).getText()).append('\n');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                String child = screen(((ViewGroup) view).getChildAt(i));
                // Rows inside an AdapterView get two more spaces per level of nesting.
                out.append(view instanceof AdapterView ? child.replaceAll("(?m)^", "  ") : child);
            }
        }
        return out.toString();
    }
}

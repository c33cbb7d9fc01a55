/*
 * Drives the app under Robolectric against a local GrocerServer. Each test starts it with
 * Launch.start and a catalog, and acts on views. It then runs Launch.settle so the paused
 * background tasks and the main thread finish, and compares the texts from Launch.screen and the
 * latest toast. Each test leaves a server running, which tearDown stops.
 */
package lannevex.lannevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import grocer.GrocerServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These are the home texts in view order: grid rows are indented two spaces, and category rows
     * have no price because CategoryListAdapter hides it.
     */
    private static final String HOME = "Shop by category\n  Fruit & Veg\n  Dairy\n  Bakery\n"
            + "New arrivals\n  Green Apples\n  1.20\n  Milk\n  1.05\n"
            + "Best sellers\n  Cheddar\n  3.40\nSpecial offers\n  Sourdough Loaf\n  2.60\n";
    private MainActivity activity;

    @After
    public void tearDown() {
        Launch.server.stop();
    }

    private String screen() {
        return Launch.screen(activity.findViewById(R.id.frame));
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.txt_search)).setText(text);
        // This does not settle; each caller settles when it needs the result.
        activity.findViewById(R.id.img_search).performClick();
    }

    /** Taps the row of the grid that shows the title. */
    private void tap(int grid, String title) {
        AdapterView<?> view = activity.findViewById(grid);
        // Only rows the grid has laid out are children, so the title must be on screen; a title
        // shown twice is tapped twice.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (((TextView) view.getChildAt(i).findViewById(R.id.title)).getText().equals(title)) {
                // The child index matches the adapter position, and so the id, only while the grid
                // is scrolled to its top.
                view.performItemClick(view.getChildAt(i), i, i);
            }
        }
        Launch.settle();
    }

    @Test
    public void homeShowsTheCatalog() throws Exception {
        activity = Launch.start(GrocerServer.catalog());
        assertEquals(HOME, screen());
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.flipper1)).getChildCount());
        assertEquals("Welcome to the shop", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeWithoutProductsOrTitlesShowsOnlyTheMessage() throws Exception {
        activity = Launch.start(GrocerServer.catalog().put("products", new JSONArray()));
        assertEquals("No products found", ShadowToast.getTextOfLatestToast());
        assertEquals("", screen());
        // The server is stopped before the second start, because start replaces Launch.server and
        // tearDown stops only the newer one.
        Launch.server.stop();
        activity = Launch.start(GrocerServer.catalog().put("titles", new JSONArray()));
        // With no titles the server sends no title1 key, and the toast carries the org.json
        // message for that missing key.
        assertEquals("No value for title1", ShadowToast.getTextOfLatestToast());
        assertEquals("", screen());
    }

    @Test
    public void screensLeftWhileLoadingCloseQuietly() throws Exception {
        activity = Launch.start(GrocerServer.catalog());
        search("Milk");
        activity.onBackPressed();
        Launch.controller.destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Pending background work runs only after destroy, so its completion must cope with a gone
        // activity.
        Launch.settle();
    }

    @Test
    public void searchRefusesBlankTextShowsMatchesAndBackReturnsHome() throws Exception {
        activity = Launch.start(GrocerServer.catalog());
        search("   ");
        Launch.settle();
        assertEquals("Enter product name", ((EditText) activity.findViewById(R.id.txt_search)).getError());
        // The platform manager is checked because the support stubs keep their back stack there.
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        // A leading space and upper case still match, since the server trims and lowercases the
        // search before comparing titles.
        search(" APPLE");
        Launch.settle();
        assertEquals("  Green Apples\n  1.20\n  Red Apples\n  1.30\n", screen());
        assertEquals("2 found", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        Launch.settle();
        assertTrue(screen().endsWith(HOME));
    }

    @Test
    public void categoryTapOpensItsProductsOrSubcategories() throws Exception {
        activity = Launch.start(GrocerServer.catalog());
        tap(R.id.category_list, "Dairy");
        assertEquals("  Milk\n  1.05\n  Cheddar\n  3.40\n", screen());
        activity.onBackPressed();
        Launch.settle();
        tap(R.id.category_list, "Fruit & Veg");
        assertEquals("  Fruit\n  Vegetables\n", screen());
    }

    @Test
    public void productTapShowsThatProduct() throws Exception {
        activity = Launch.start(GrocerServer.catalog());
        tap(R.id.category_list1, "Milk");
        assertEquals("  Milk\n  1.05\n", screen());
    }
}

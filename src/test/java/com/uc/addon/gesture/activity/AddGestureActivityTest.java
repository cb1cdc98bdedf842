/*
 * Drives the add-gesture screen under Robolectric as the manage screen opens it, using TestHost
 * for a booted browser, for drawing, and for waiting on background work. The tests cover a URL
 * entry prefilled from the current tab, a function entry picked from the drop-down, an incomplete
 * entry, a gesture matching a stored one, and leaving with unsaved edits. Successful saves are
 * handed back to the manage screen through its helpers, which then check the reloaded list.
 */
package com.uc.addon.gesture.activity;

import static com.uc.addon.gesture.activity.GestureManageActivityTest.names;
import static com.uc.addon.gesture.activity.GestureManageActivityTest.openManage;
import static com.uc.addon.gesture.activity.GestureManageActivityTest.returnToManage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.uc.addon.gesture.R;
import com.uc.addon.gesture.core.GestureManager;
import com.uc.addon.gesture.settings.GestureUtils;
import com.uc.addon.sdk.remote.TestHost;
import com.uc.addon.sdk.remote.protocol.TabProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AddGestureActivityTest {

    private TestHost host;
    private GestureManageActivity manage;
    private Intent asked;

    @Before
    public void boot() throws Exception {
        // Each test starts from a freshly booted host that holds only the built-in entry, unless
        // the test stores more.
        host = TestHost.booted();
    }

    /** The add screen as the manage screen's add button opens it. */
    private AddGestureActivity openAdd() throws Exception {
        manage = openManage();
        manage.findViewById(R.id.add_gesture_button).performClick();
        // The intent that the manage screen started for a result is kept, so returnToManage can
        // deliver the result against the same request.
        asked = shadowOf(manage).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddGestureActivity.class, asked).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Draws on the add screen's pad, which saves a complete entry, and waits for the save. */
    private static void drawAndSave(AddGestureActivity add, float[] xy) throws Exception {
        TestHost.draw(add.findViewById(R.id.gesture_pad), xy);
        // The save runs as a background task; the toast, stat and file checks only hold after it
        // finishes.
        TestHost.finishTasks();
    }

    @Test
    public void aUrlEntryPrefilledFromTheTabIsSavedAndListed() throws Exception {
        // When it opens, the add screen reads the current tab's title and URL into its name and
        // URL fields.
        host.browser.tabs.currentTab = new TabProperties();
        host.browser.tabs.currentTab.title = "Shop";
        host.browser.tabs.currentTab.url = "http://shop.example";
        AddGestureActivity add = openAdd();
        assertEquals("Shop", text(add, R.id.edit_name));
        assertEquals("http://shop.example", text(add, R.id.editurl));

        drawAndSave(add, TestHost.ZIGZAG);
        assertEquals("Gesture saved", ShadowToast.getTextOfLatestToast());
        // The save reports a stat string to the browser's stat recorder; the test checks only that
        // the string is present.
        assertTrue(host.browser.stat.stats.contains("com.uc.addon.gesture=5"));
        // The entry reaches the user_gestures file in the app's files directory.
        assertTrue(new File(host.app.getFilesDir(), "user_gestures").length() > 0);

        returnToManage(manage, asked, add);
        // The new entry is listed ahead of the built-in one, because the list puts the newest
        // first.
        assertEquals("[Shop, Facebook]", names(manage).toString());
    }

    @Test
    public void aFunctionEntryIsChosenFromTheDropDownAndSaved() throws Exception {
        AddGestureActivity add = openAdd();
        // Switches to the second tab before opening the function drop-down.
        clickTab(add, 1);
        add.findViewById(R.id.function_layout).performClick();
        ListView functions = (ListView) add.dropdownPopup.getContentView();
        // Position 2 of the drop-down is the entry whose label the next line expects.
        functions.performItemClick(null, 2, 2);
        assertEquals("Forward", text(add, R.id.function_text));

        drawAndSave(add, TestHost.CIRCLE);
        // A function entry records a different stat string from the URL entry.
        assertTrue(host.browser.stat.stats.contains("com.uc.addon.gesture=6"));
        returnToManage(manage, asked, add);
        assertEquals("[Forward, Facebook]", names(manage).toString());
    }

    @Test
    public void anIncompleteEntryIsNotSaved() throws Exception {
        AddGestureActivity add = openAdd();
        // With no current tab set, the name and URL fields start empty, so the drawn gesture alone
        // is not a complete entry.
        drawAndSave(add, TestHost.ZIGZAG);
        assertEquals("Please draw a gesture and fill in every field.", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aDuplicateGestureShowsTheDialogAndIsNotSaved() throws Exception {
        // The stored entry uses the same zigzag the test draws, under a different name and URL.
        host.store(GestureUtils.combineKey("News", "http://news.example"), TestHost.ZIGZAG);
        AddGestureActivity add = openAdd();
        ((EditText) add.findViewById(R.id.edit_name)).setText("Other");
        ((EditText) add.findViewById(R.id.editurl)).setText("http://other.example");
        drawAndSave(add, TestHost.ZIGZAG);

        assertTrue(add.duplicateGestureDialog.isShowing());
        assertFalse(add.isFinishing());
        // Two gestures remain, the built-in entry and the one stored above, so the drawn gesture
        // was not added.
        assertEquals(2, GestureManager.getInstance().getAllGestures().size());
    }

    @Test
    public void backWithChangesAsksToSave() throws Exception {
        AddGestureActivity add = openAdd();
        ((EditText) add.findViewById(R.id.edit_name)).setText("Shop");
        // Changing only the name is enough to bring up the save prompt.
        add.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Save changes", text(dialog, R.id.dialog_title));
        assertFalse(add.isFinishing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps a tab of the tab bar. */
    private static void clickTab(Activity activity, int index) {
        // The tab bar's first child is the row that holds one view per tab.
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_bar)).getChildAt(0);
        tabRow.getChildAt(index).performClick();
    }
}

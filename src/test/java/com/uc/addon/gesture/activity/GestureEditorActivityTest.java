/*
 * Drives the gesture editor under Robolectric, opened either from the manage list or directly from
 * an intent, and checks saving, deleting, the duplicate check and the back prompt. Each test
 * starts with a stored News URL entry alongside the built-in one. openEditor opens whichever entry
 * is newest, which is the News entry unless a test stores another first. Saves run as background
 * tasks, so the tests wait on TestHost.finishTasks before checking, and results go back to the
 * manage screen through returnToManage.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.uc.addon.gesture.R;
import com.uc.addon.gesture.settings.GestureUtils;
import com.uc.addon.sdk.remote.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GestureEditorActivityTest {

    private TestHost host;
    private GestureManageActivity manage;
    private Intent asked;

    @Before
    public void boot() throws Exception {
        host = TestHost.booted();
        // Stored after boot, so it is newer than the built-in entry and shows as row 0.
        host.store(GestureUtils.combineKey("News", "http://news.example"), TestHost.ZIGZAG);
    }

    /** The editor as a tap on the manage list's first row, the newest entry, opens it. */
    private GestureEditorActivity openEditor() throws Exception {
        manage = openManage();
        ListView list = manage.findViewById(R.id.list_view);
        list.performItemClick(null, 0, 0);
        // Kept so the editor's result can later be delivered against this same request.
        asked = shadowOf(manage).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(GestureEditorActivity.class, asked).setup().get();
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void savingReplacesTheEntry() throws Exception {
        GestureEditorActivity editor = openEditor();
        // The editor opens with the entry's stored name and URL in its fields.
        assertEquals("News", field(editor, R.id.edit_name).getText().toString());
        assertEquals("http://news.example", field(editor, R.id.editurl).getText().toString());

        field(editor, R.id.edit_name).setText("Daily");
        editor.findViewById(R.id.save_gesture_button).performClick();
        TestHost.finishTasks();
        // The rename reports a stat string to the browser; the test checks only that the string is
        // present.
        assertTrue(host.browser.stat.stats.contains("com.uc.addon.gesture=4"));
        returnToManage(manage, asked, editor);
        // The old News row is gone rather than listed next to Daily, so saving replaced the entry.
        assertEquals("[Daily, Facebook]", names(manage).toString());
    }

    @Test
    public void deletingRemovesTheEntryAfterConfirmation() throws Exception {
        GestureEditorActivity editor = openEditor();
        editor.findViewById(R.id.delete_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Delete this gesture?",
                ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
        // The entry is removed only after the confirm dialog's positive button is clicked.
        confirm.findViewById(R.id.positive_button).performClick();
        returnToManage(manage, asked, editor);
        assertEquals("[Facebook]", names(manage).toString());
    }

    @Test
    public void anEditorGivenNoGestureStillSavesAndDeletes() throws Exception {
        // The intent carries only the entry key, under gesture_entryname.
        Intent noGesture = new Intent(host.app, GestureEditorActivity.class)
                .putExtra("gesture_entryname", GestureUtils.combineKey("Mail", "http://mail.example"));
        GestureEditorActivity editor = Robolectric.buildActivity(GestureEditorActivity.class, noGesture).setup().get();
        TestHost.draw(editor.findViewById(R.id.gesture_pad), TestHost.CIRCLE);
        editor.findViewById(R.id.save_gesture_button).performClick();
        TestHost.finishTasks();
        assertTrue(editor.isFinishing());

        // A second editor built from the same intent checks that delete also finishes when no
        // gesture came with the intent.
        editor = Robolectric.buildActivity(GestureEditorActivity.class, noGesture).setup().get();
        editor.findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aGestureLikeAnotherEntryShowsTheDuplicateDialog() throws Exception {
        // Stored after the News entry, so this function entry is row 0 and the editor opens it.
        // The zigzag drawn next matches the News entry, not this one.
        host.store(GestureUtils.encodeFunction(3), TestHost.CIRCLE);
        GestureEditorActivity editor = openEditor();
        TestHost.draw(editor.findViewById(R.id.gesture_pad), TestHost.ZIGZAG);
        editor.findViewById(R.id.save_gesture_button).performClick();
        TestHost.finishTasks();
        assertTrue(editor.duplicateDialog.isShowing());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void backWithChangesAsksToSave() throws Exception {
        GestureEditorActivity editor = openEditor();
        editor.onBackPressed();
        // With nothing changed, back finishes at once.
        assertTrue(editor.isFinishing());

        editor = openEditor();
        field(editor, R.id.editurl).setText("http://daily.example");
        editor.onBackPressed();
        // After a URL change, back shows a dialog instead of finishing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }
}

/*
 * Lists saved gestures and lets the user add one or toggle the floating window. onCreate wires the
 * list, adapter, empty view and buttons, then starts a load task created with this activity. The
 * load task is the only one running while its field is set. Results returned with RESULT_OK for
 * request codes 0 or 1 trigger another load, and window focus starts or resets a scroll tracker on
 * the list.
 */
package com.uc.addon.gesture.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.uc.addon.resources.AddonManager;
import com.uc.addon.gesture.R;
import com.uc.addon.gesture.extensions.GestureFloatManager;
import com.uc.addon.gesture.listscroll.ListScrollTracker;
import com.uc.addon.gesture.settings.GestureStats;
import com.uc.addon.gesture.settings.GestureUtils;
import com.uc.addon.gesture.widget.GestureListAdapter;
import com.uc.addon.sdk.remote.protocol.TabProperties;

import java.util.List;

public class GestureManageActivity extends Activity {
    private ListScrollTracker scrollTracker;
    private ListView listView;
    GestureListAdapter adapter;
    /**
     * loadGestures starts a task only while this is null, so a second request is dropped until the
     * field is cleared again.
     */
    GestureLoadTask loadTask;
    /**
     * Still null when onCreate passes it to the adapter, since nothing assigns it before then.
     */
    List gestures;
    CheckBox floatWindowCheckBox;

    /**
     * Created on first use and reused, with its text replaced on each show.
     */
    Toast toast;

    private View.OnClickListener clickListener = new ManageClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new ManageItemClickListener(this);

    // Opens the add screen, prefilled with the current tab when there is one.
    void startAddGesture() {
        TabProperties properties = GestureUtils.getCurrentTab();
        // With no current tab, the entry name extra is null.
        String entryName = properties != null
                ? GestureUtils.combineKey(properties.title, properties.url) : null;
        Intent intent = new Intent(this, AddGestureActivity.class);
        intent.putExtra("gesture_entryname", entryName);
        // Request code 0 is one of the two codes that onActivityResult reloads on.
        startActivityForResult(intent, 0);
    }

    void setFloatWindowShown(boolean shown) {
        String text = AddonManager.getInstance().getString(
                shown ? "float_window_show" : "float_window_hide");
        if (toast == null) {
            // Created with empty text, because setText fills it on each call.
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        toast.setText(text);
        toast.show();
        GestureFloatManager.setFloatViewVisible(shown);
        // Persists the choice under pref_show_float_window; commit writes it synchronously.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putBoolean("pref_show_float_window", shown).commit();
        // Stat 8 is recorded for showing and stat 7 for hiding.
        GestureStats.recordStat(shown ? 8 : 7);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_manage);
        AddonManager am = AddonManager.getInstance();
        TextView txtTitle = (TextView) findViewById(R.id.manage_title_text);
        TextView txtEmpty = (TextView) findViewById(R.id.list_empty_text);
        View emptyView = findViewById(android.R.id.empty);
        Button addButton = (Button) findViewById(R.id.add_gesture_button);
        Button backButton = (Button) findViewById(R.id.back_button);
        View floatItemView = findViewById(R.id.float_window_setting_item);
        TextView txtFloat = (TextView) floatItemView.findViewById(R.id.label);
        txtTitle.setText(am.getString("gesture_manage"));
        txtEmpty.setText(am.getString("no_gesture_now"));
        addButton.setText(am.getString("add_gesture"));
        backButton.setText(am.getString("back"));
        txtFloat.setText(am.getString("float_window"));
        addButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        floatItemView.setOnClickListener(clickListener);

        floatWindowCheckBox = (CheckBox) floatItemView.findViewById(R.id.combo_box);
        // The checkbox starts from the stored float window setting.
        floatWindowCheckBox.setChecked(GestureUtils.isFloatWindowEnabled(this));
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new GestureListAdapter(getApplicationContext());
        adapter.setItems(gestures);
        listView.setAdapter(adapter);
        // The empty view is shown by the list whenever the adapter has no items.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(itemClickListener);
        // Created after the adapter is set, so the tracker sees the same list and adapter.
        scrollTracker = new ListScrollTracker(listView, adapter);
        // Loading starts only after the list and its listeners are fully wired.
        loadGestures();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only codes 0 and 1 reload, and only on RESULT_OK; for example, an add that returns
        // canceled leaves the list as it is.
        if (requestCode == 0
                || requestCode == 1) {
            if (resultCode == RESULT_OK) {
                loadGestures();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Tracking starts when the window gains focus and is reset when it loses focus.
        if (hasFocus) {
            scrollTracker.start();
        } else {
            scrollTracker.reset();
        }
    }

    // The empty tip shows exactly when there are no gestures.
    void updateEmptyState() {
        findViewById(android.R.id.empty).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadGestures() {
        if (loadTask == null) {
            loadTask = new GestureLoadTask(this);
            loadTask.execute();
        }
    }

}

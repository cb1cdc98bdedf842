/*
 * Screen for drawing a gesture and binding it either to a name plus URL or to a function from
 * GestureCommands, then saving it through AddGestureSaveTask. onCreate fills labels from
 * AddonManager strings and wires the tab bar, gesture pad and text fields to separate listener
 * objects. The package-level static helpers give those objects access to this activity's state and
 * views. gestureType picks the mode. It decides which fields are shown, how the save key is built,
 * when the save button is enabled, and which unsavedChanges flag onBackPressed checks before
 * asking to save.
 */
package com.uc.addon.gesture.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.uc.addon.resources.AddonManager;
import com.uc.addon.gesture.R;
import com.uc.addon.gesture.core.Gesture;
import com.uc.addon.gesture.core.GestureCallback;
import com.uc.addon.gesture.core.GestureSelectListener;
import com.uc.addon.gesture.settings.GestureCommands;
import com.uc.addon.gesture.settings.GestureUtils;
import com.uc.addon.gesture.widget.AutoDrawGestureGuide;
import com.uc.addon.gesture.widget.FunctionListAdapter;
import com.uc.addon.gesture.widget.FunctionPopupWindow;
import com.uc.addon.gesture.widget.GesturePad;
import com.uc.addon.gesture.widget.MessageDialog;
import com.uc.addon.gesture.widget.TabBar;
import com.uc.addon.gesture.widget.TabSelectListener;

/**
 * The listener classes hold this instance. They are created in field initializers, so they exist
 * before onCreate runs.
 */
public class AddGestureActivity extends Activity implements View.OnClickListener {
	private TabBar tabBar;
	GesturePad gesturePad;
	TextView gesturePadTip;
	View labelLayout;
	View urlLayout;
	View functionLayout;
	EditText nameEditText;
	private EditText urlEditText;
	TextView functionText;
	private Button saveButton;
	private Button backButton;
	/**
	 * Built on the first back press that has pending changes, then reused.
	 */
	private MessageDialog unsavedChangesDialog;
	/**
	 * A single Toast reused for the incomplete-content message, so repeated taps reshow one toast.
	 */
	private Toast toast;
	Dialog savingDialog;
	
	private String entryName;
	Gesture gesture;
	/**
	 * Index 0 tracks pending edits in URL mode (gestureType 1), and index 1 tracks them in
	 * function mode (gestureType 2). onBackPressed reads the entry that matches the current mode.
	 */
	boolean[] unsavedChanges = { false, false }; 
	/**
	 * 1 means URL mode and 2 means function mode. onBackPressed throws for any other value.
	 */
	int gestureType = 1;
	/**
	 * Index into GestureCommands.functionNames. It starts at -1 and is set to 0 in onCreate.
	 * save() and updateSaveButton() treat any value outside 0..length-1 as no selection.
	 */
	int functionIndex = -1;
	
	private GestureSelectListener gestureListener = new AddGestureCallback(this);
	private GestureCallback padListener = new AddGestureResetListener(this);
	private TextWatcher textWatcher = new AddGestureTextWatcher(this);
	private TabSelectListener tabListener = new AddGestureModeListener(this);
	
	FunctionPopupWindow dropdownPopup;
	private PopupWindow.OnDismissListener dismissListener = new AddGestureDropdownDismissListener(this);
	Dialog duplicateGestureDialog;

	/**
	 * Pins the tip to the bottom of the pad, the same layout used once a gesture exists.
	 */
	static void moveTipToBottom(AddGestureActivity activity) {
		activity.updateTipLayout(true);
	}

	/**
	 * index must be 0 or 1, matching unsavedChanges.
	 */
	static void markChanged(AddGestureActivity activity, int index) {
		activity.unsavedChanges[index] = true;
	}

	/**
	 * INVISIBLE rather than GONE keeps the tip's space in the layout.
	 */
	static void setTipVisible(AddGestureActivity activity, boolean visible) {
		activity.gesturePadTip.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Shows the gesture that the new drawing conflicts with. The dialog is built once, but its
	 * texts and guide are refreshed on every call.
	 */
	static void showDuplicateDialog(AddGestureActivity activity, Gesture duplicate) {
		if (activity.duplicateGestureDialog == null) {
			activity.duplicateGestureDialog = new Dialog(activity, R.style.DialogTheme);
			activity.duplicateGestureDialog.setContentView(R.layout.duplicate_gesture);
			activity.duplicateGestureDialog.setCanceledOnTouchOutside(false);
		}
		// Views are looked up again on each call. They belong to the cached dialog, so the same
		// instances come back.
		AutoDrawGestureGuide guide = (AutoDrawGestureGuide) activity.duplicateGestureDialog.findViewById(R.id.duplicate_gesture_icon);
		TextView tipText = (TextView) activity.duplicateGestureDialog.findViewById(R.id.duplication_tip);
		Button iSeeButton = (Button) activity.duplicateGestureDialog.findViewById(R.id.i_see_button);
		AddonManager manager = AddonManager.getInstance();
		tipText.setText(manager.getString("duplicate_gesture_tip") + "\n" + manager.getString("duplicate_gesture_tip_content"));
		iSeeButton.setText(manager.getString("i_see"));
		Resources r = activity.getResources();
		guide.setStrokeWidth(r.getDimensionPixelSize(R.dimen.duplicate_gesture_stroke_width));
		guide.setDotRadius(r.getDimensionPixelSize(R.dimen.duplicate_gesture_head_radius));
		// The guide colour is a fixed opaque ARGB value.
		guide.setColor(0xFF6A8DFD);
		guide.setGesture(duplicate);
		guide.setFullGesture(true);
		// Routes the button to onClick, where the i_see_button case dismisses this dialog.
		iSeeButton.setOnClickListener(activity);
		// Avoids calling show() on a dialog that is already visible when a second duplicate is
		// reported.
		if (!activity.duplicateGestureDialog.isShowing()) {
			activity.duplicateGestureDialog.show();
		}
	}

	/**
	 * Uses the name field's window token. Any view attached to this window would serve.
	 */
	static void hideSoftInput(AddGestureActivity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.nameEditText.getWindowToken(), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_add_gesture);

		// Set hint text.
		AddonManager manager = AddonManager.getInstance();
		TextView nameLabel = (TextView) findViewById(R.id.name_label);
		TextView urlLabel = (TextView) findViewById(R.id.url_label);
		TextView functionNameLabel = (TextView) findViewById(R.id.function_name_label);
		
		nameLabel.setText(manager.getString("name"));
		urlLabel.setText(manager.getString("url"));
		functionNameLabel.setText(manager.getString("name"));
		
		// Initialize views.
		tabBar = (TabBar) findViewById(R.id.tab_bar);
		gesturePad = (GesturePad) findViewById(R.id.gesture_pad);
		gesturePadTip = (TextView) findViewById(R.id.gesture_pad_tip);
		labelLayout = findViewById(R.id.label_layout);
		urlLayout = findViewById(R.id.url_layout);
		functionLayout = findViewById(R.id.function_layout);
		nameEditText = (EditText) findViewById(R.id.edit_name);
		urlEditText = (EditText) findViewById(R.id.editurl);
		functionText = (TextView) findViewById(R.id.function_text);
		saveButton = (Button) findViewById(R.id.save_gesture_button);
		backButton = (Button) findViewById(R.id.back_button);
		
		// Initialize tab bar.
		Resources r = getResources();
		Drawable indicator = r.getDrawable(R.drawable.tab_bottom_divider);
		tabBar.setIndicatorDrawable(indicator);
		tabBar.setIndicatorHeight(indicator.getIntrinsicHeight());
		tabBar.addTab(this, manager.getString("url_gesture"));
		tabBar.addTab(this, manager.getString("function_gesture"));
		tabBar.setTabSelectListener(tabListener);
		
		// Initialize gesture pad.
		gesturePad.setStrokeWidth(r.getDimensionPixelSize(R.dimen.gesture_stroke_width));
		gesturePad.setHeadRadius(r.getDimensionPixelSize(R.dimen.gesture_stroke_head_radius));
		// Starts from an empty pad before any stored path is loaded below.
		gesturePad.clearPath();
		gesturePad.setCallback(padListener);
		gesturePad.setSelectListener(gestureListener);
		// Gives the pad focus so it receives touches for drawing right away.
		gesturePad.requestFocusFromTouch();

		nameEditText.addTextChangedListener(textWatcher);
		urlEditText.addTextChangedListener(textWatcher);
		
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		functionLayout.setOnClickListener(this);
		
		// Set gesture pad tip.
		gesturePadTip.setText(manager.getString("tip_draw_gesture_immediately"));

		saveButton.setText(manager.getString("save"));
		backButton.setText(manager.getString("back"));
		
		// Initialize views' visibility value and initialize the button.
		Intent intent = getIntent();
		
		// Both extras may be absent. A null gesture leaves the pad empty and the save paths
		// disabled.
		entryName = intent.getStringExtra("gesture_entryname");
		gesture = (Gesture) intent.getParcelableExtra("gesture");
		boolean changed = false;
		// Preselects the first function, so function mode starts with a valid index whenever the
		// list is non-empty.
		functionIndex = 0;
		
		if (gestureType == 2) {
			labelLayout.setVisibility(View.GONE);
			urlLayout.setVisibility(View.GONE);
			functionLayout.setVisibility(View.VISIBLE);
			
			// Guards against a missing or empty function list before indexing it.
			if (GestureCommands.functionNames != null && GestureCommands.functionNames.length > 0) {
				functionText.setText(GestureCommands.functionNames[functionIndex]);
			}
		} else {
			labelLayout.setVisibility(View.VISIBLE);
			urlLayout.setVisibility(View.VISIBLE);
			functionLayout.setVisibility(View.GONE);
			
			// Prefills the name and URL that the stored entry name decodes to.
			String title = GestureUtils.getFunctionName(entryName);
			String url = GestureUtils.getUrl(entryName);
			// A URL beginning with "ext:" is shown as an empty field instead of its raw text.
			if (!TextUtils.isEmpty(url) && url.startsWith("ext:")) {
				url = "";
			}

			nameEditText.setText(title);
			urlEditText.setText(url);
			// Counts a prefilled name or URL as a change, so backing out of an edited entry
			// prompts before leaving.
			changed = !TextUtils.isEmpty(title) || !TextUtils.isEmpty(url);
			
			if (gesture != null) {
				Path path = gesture.toPath();
				gesturePad.setPath(path);
			}
		}
		
		// With an existing gesture the tip moves to the bottom so it does not sit over the drawn
		// path.
		updateTipLayout(gesture != null);
		updateSaveButton();
		
		// Function mode counts as changed only when a gesture was passed in. URL mode also counts
		// prefilled text.
		unsavedChanges[1] = gesture != null;
		unsavedChanges[0] = gesture != null || changed;
	}
	
	final void clearPad() {
		gesturePad.clearPath();
	}

	// Pins the tip to the bottom of the pad when true, else centers it.
	final void updateTipLayout(boolean hasGesture) {
		Resources r = getResources();
		// Fresh params are built on each call, so rules from the other state never carry over. For
		// example, CENTER_IN_PARENT never remains alongside ALIGN_PARENT_BOTTOM.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (hasGesture) {
			param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			param.bottomMargin = r.getDimensionPixelSize(R.dimen.gesture_pad_tip_margin_bottom);
		} else {
			param.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		gesturePadTip.setLayoutParams(param);
		gesturePadTip.requestLayout();
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id, for the views this activity registered itself on, including the
		// dialog button set in showDuplicateDialog.
		switch(v.getId()) {
		case R.id.function_layout:
			// The popup and its adapter are created on first use and reused afterwards.
			if (dropdownPopup == null) {
				FunctionListAdapter adapter = new FunctionListAdapter(this);
				dropdownPopup = new FunctionPopupWindow(this);
				
				dropdownPopup.setAdapter(adapter);
				dropdownPopup.setOnDismissListener(dismissListener);
			}
			
			Resources r = getResources();
			// The popup opens below functionLayout, offset by one list item height.
			int offset = r.getDimensionPixelSize(R.dimen.list_item_height);
			dropdownPopup.showBelow(offset, functionLayout);
			// Switches the row to its contracted background while the list is open.
			functionLayout.setBackgroundResource(R.drawable.dropdown_contraction_bg);
			break;
			
		case R.id.save_gesture_button: 
			// Save is ignored until a gesture has been drawn or passed in.
			if (gesture != null) {
				save();
			}
			break;
			
		case R.id.back_button: 
			onBackPressed();
			break;
			
		case R.id.i_see_button:
			duplicateGestureDialog.dismiss();
			break;
		}
	}
	
	final void save() {
		AddonManager manager = AddonManager.getInstance();
		
		// Function mode needs a gesture and an in-range index. The saved key is
		// GestureUtils.encodeFunction(functionIndex).
		if (gestureType == 2) {
			if (gesture != null && functionIndex >= 0 && functionIndex < GestureCommands.functionNames.length) {
				String key = GestureUtils.encodeFunction(functionIndex);
				AddGestureSaveTask saveGestureTask = new AddGestureSaveTask(this);
				saveGestureTask.execute(key, gesture);
			} else if (toast == null) {
				toast = Toast.makeText(this, manager.getString("save_content_no_completed"), Toast.LENGTH_SHORT);
				toast.show();
			} else {
				toast.show();
			}
		} else {
			// URL mode trims both fields before checking them. A name of "  " therefore counts as
			// empty here.
			String title = nameEditText.getEditableText().toString();
			String url = urlEditText.getEditableText().toString();
			
			title = (title != null) ? title.trim() : title;
			url = (url != null) ? url.trim() : url;
			if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url) || gesture == null) {
				if (toast == null) {
					toast = Toast.makeText(this, manager.getString("save_content_no_completed"), Toast.LENGTH_SHORT);
					toast.show();
				} else {
					toast.show();
				}
			} else {
				// The key combines the trimmed name and URL. The save task receives that key
				// together with the gesture.
				String key = GestureUtils.combineKey(title, url);
				AddGestureSaveTask saveGestureTask = new AddGestureSaveTask(this);
				saveGestureTask.execute(key, gesture);
			}
		}
	}
	
	/**
	 * Enables save only when the current mode has everything save() needs.
	 */
	final void updateSaveButton() {
		boolean enabled = false;
		
		if (gestureType == 1) {
			Editable nameEditable = nameEditText.getEditableText();
			Editable urlEditable = urlEditText.getEditableText();
			// Tests the untrimmed field text. Whitespace-only input enables the button, and save()
			// then shows the incomplete toast.
			enabled = gesture != null && !TextUtils.isEmpty(nameEditable) && !TextUtils.isEmpty(urlEditable);
		} else {
			// Reads functionNames.length directly, so the function list must be set before this
			// runs in function mode.
			enabled = gesture != null && functionIndex >= 0 && functionIndex < GestureCommands.functionNames.length;
		}
		saveButton.setEnabled(enabled);
	}
	
	@Override
	public void onBackPressed() {
		boolean unsaved = false;
		
		// Chooses the unsavedChanges entry that belongs to the current mode.
		if (gestureType == 1) {
			unsaved = unsavedChanges[0];
		} else if (gestureType == 2) {
			unsaved = unsavedChanges[1];
		} else {
			// Only modes 1 and 2 are handled. Any other value fails fast here instead of leaving
			// silently.
			throw new RuntimeException("Unexpected gesture type");
		}
		
		if (!unsaved) {
			super.onBackPressed();
		} else {
			AddonManager manager = AddonManager.getInstance();
			
			// The prompt is built once. Its positive button ("dialog_ok") gets
			// AddGestureCancelListener, and its negative button ("dialog_cancel") gets
			// AddGestureExitListener.
			if (unsavedChangesDialog == null) {
				unsavedChangesDialog = new MessageDialog(this);
				unsavedChangesDialog.setTitle(manager.getString("save_prompt"));
				unsavedChangesDialog.setMessage(manager.getString("wanna_save_changed_content"));
				unsavedChangesDialog.setPositiveButton(manager.getString("dialog_ok"), 
						new AddGestureCancelListener(this));
				unsavedChangesDialog.setNegativeButton(manager.getString("dialog_cancel"), 
						new AddGestureExitListener(this));
			}
			// Repeated back presses do not show the prompt twice.
			if (!unsavedChangesDialog.isShowing()) {
				unsavedChangesDialog.show();
			}
		}
	}
}

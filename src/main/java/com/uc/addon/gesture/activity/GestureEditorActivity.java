/*
 * Edits one stored gesture together with its entry, which is either a name and URL typed into two
 * fields or, for entry type 2, a function picked from a popup list. onCreate reads the entry name
 * and the gesture from the launching intent, chooses which rows to show from the entry type, and
 * redraws the existing gesture on the pad. Listener objects are built with a reference to this
 * activity, and the package-private fields and methods are what they can reach. Saving hands a key
 * and the current gesture to a background task. Deleting reloads the store, removes the gesture,
 * saves and returns RESULT_OK, and leaving asks first whenever the modified flag is set.
 */
package com.uc.addon.gesture.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Path;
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
import com.uc.addon.gesture.core.GestureManager;
import com.uc.addon.gesture.core.GestureSelectListener;
import com.uc.addon.gesture.settings.GestureCommands;
import com.uc.addon.gesture.settings.GestureUtils;
import com.uc.addon.gesture.widget.AutoDrawGestureGuide;
import com.uc.addon.gesture.widget.FunctionListAdapter;
import com.uc.addon.gesture.widget.FunctionPopupWindow;
import com.uc.addon.gesture.widget.GesturePad;
import com.uc.addon.gesture.widget.MessageDialog;

public class GestureEditorActivity extends Activity implements View.OnClickListener {

  /**
   * Both dialogs are built on first use and reused for every later show.
   */
  private MessageDialog saveChangesDialog, deleteDialog;
  /**
   * Key of the entry being edited, taken from the intent extra gesture_entryname; its type picks
   * the layout and its parts prefill the name and URL fields.
   */
  String entryName;
  /**
   * gesture is the one passed in and the one deleteGesture removes; currentGesture starts equal to
   * it and is what saving stores and what the save button requires.
   */
  Gesture gesture, currentGesture;
  /**
   * Set through markModified; onCreate clears it as its very last step, after the fields are
   * filled and the listeners attached, so the startup state counts as unmodified.
   */
  boolean modified;

  /**
   * Entry type from GestureUtils.getEntryType; onCreate and saveGesture treat 2 as a function
   * entry, and updateSaveButton treats 1 as a name and URL entry.
   */
  private int gestureType;
  /**
   * Index into GestureCommands.functionNames; it starts at 0 and onCreate overwrites it only with
   * a parsed index that lies in range.
   */
  int functionIndex;

  private View labelLayout, urlLayout;
  private Button backButton, deleteButton;

  private GesturePad gesturePad;
  EditText editName;
  private EditText editUrl;

  View functionLayout;
  TextView functionText, gesturePadTip;
  FunctionPopupWindow functionPopup;
  Button saveButton;

  Dialog duplicateDialog, savingDialog;

  private Toast toast;

  /**
   * Each listener is created with this activity so it can call back into it.
   */
  private GestureSelectListener gestureListener = new GestureEditorSelectListener(this);

  private GestureCallback padListener = new GestureEditorResetListener(this);

  private TextWatcher textWatcher = new GestureEditorTextWatcher(this);

  private PopupWindow.OnDismissListener dismissListener =
      new GestureEditorDropdownDismissListener(this);

  void setPadTipVisible(boolean visible) {
    gesturePadTip.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  // Shows the gesture that the newly drawn one collides with.
  void showDuplicateDialog(Gesture duplicate) {
    // Built once; later calls reuse the dialog and only refresh its texts, guide and listener.
    if (duplicateDialog == null) {
      duplicateDialog = new Dialog(this, R.style.DialogTheme);
      duplicateDialog.setContentView(R.layout.duplicate_gesture);
      duplicateDialog.setCanceledOnTouchOutside(false);
    }
    AutoDrawGestureGuide guide =
        (AutoDrawGestureGuide) duplicateDialog.findViewById(R.id.duplicate_gesture_icon);
    TextView txtTip = (TextView) duplicateDialog.findViewById(R.id.duplication_tip);
    Button iSeeButton = (Button) duplicateDialog.findViewById(R.id.i_see_button);
    AddonManager am = AddonManager.getInstance();
    txtTip.setText(am.getString("duplicate_gesture_tip") + "\n"
        + am.getString("duplicate_gesture_tip_content"));
    iSeeButton.setText(am.getString("i_see"));
    Resources res = getResources();
    guide.setStrokeWidth(res.getDimensionPixelSize(R.dimen.duplicate_gesture_stroke_width));
    guide.setDotRadius(res.getDimensionPixelSize(R.dimen.duplicate_gesture_head_radius));
    guide.setColor(0xFF6A8DFD);
    // The guide is given the stored gesture that the new drawing collided with.
    guide.setGesture(duplicate);
    guide.setFullGesture(true);
    // The i-see button is routed to onClick, which dismisses this dialog.
    iSeeButton.setOnClickListener(this);
    // Keeps a second duplicate report from calling show on a dialog that is already open.
    if (!duplicateDialog.isShowing()) {
      duplicateDialog.show();
    }
  }

  void markModified() {
    modified = true;
  }

  void hideSoftInput() {
    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(editName.getWindowToken(), 0);
  }

  /**
   * Loads before removing so the removal applies to the stored set, then saves it. RESULT_OK lets
   * the caller reload; the manage list does this for request codes 0 and 1. An editor opened
   * without a gesture has none stored to remove.
   */
  void deleteGesture() {
    GestureManager manager = GestureManager.getInstance();
    manager.load(this);
    if (gesture != null) {
      manager.removeGesture(entryName, gesture.getId());
    }
    // Saves even when no gesture was passed in and nothing was removed.
    manager.saveAll();
    Toast.makeText(this, AddonManager.getInstance().getString("delete_successful"),
        Toast.LENGTH_SHORT).show();
    setResult(RESULT_OK);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_gesture_editor);

    AddonManager am = AddonManager.getInstance();

    TextView txtEditTitle = (TextView) findViewById(R.id.edit_title);
    TextView txtUrlName = (TextView) findViewById(R.id.url_name_label);
    TextView txtUrl = (TextView) findViewById(R.id.url_text);
    TextView txtFunctionName = (TextView) findViewById(R.id.function_name_label);

    // Both the URL row and the function row use the same name label string.
    txtEditTitle.setText(am.getString("edit_gesture"));
    txtUrlName.setText(am.getString("name"));
    txtUrl.setText(am.getString("url"));
    txtFunctionName.setText(am.getString("name"));

    gesturePadTip = (TextView) findViewById(R.id.gesture_pad_tip);
    gesturePad = (GesturePad) findViewById(R.id.gesture_pad);
    labelLayout = findViewById(R.id.label_layout);
    urlLayout = findViewById(R.id.url_layout);
    functionLayout = findViewById(R.id.function_layout);
    editName = (EditText) findViewById(R.id.edit_name);
    editUrl = (EditText) findViewById(R.id.editurl);
    functionText = (TextView) findViewById(R.id.function_text);
    saveButton = (Button) findViewById(R.id.save_gesture_button);
    deleteButton = (Button) findViewById(R.id.delete_button);
    backButton = (Button) findViewById(R.id.back_button);

    Resources res = getResources();

    // The pad starts empty; the passed gesture, if any, is drawn back further down.
    gesturePad.clearPath();
    gesturePad.setCallback(padListener);
    gesturePad.setSelectListener(gestureListener);
    gesturePad.setStrokeWidth(res.getDimensionPixelSize(R.dimen.gesture_stroke_width));
    gesturePad.setHeadRadius(res.getDimensionPixelSize(R.dimen.gesture_stroke_head_radius));
    // Gives the pad focus in touch mode rather than leaving it to the first text field.
    gesturePad.requestFocusFromTouch();

    editName.addTextChangedListener(textWatcher);
    editUrl.addTextChangedListener(textWatcher);

    functionLayout.setOnClickListener(this);
    saveButton.setOnClickListener(this);
    deleteButton.setOnClickListener(this);
    backButton.setOnClickListener(this);

    gesturePadTip.setText(am.getString("tip_draw_gesture_immediately"));
    saveButton.setText(am.getString("save"));
    deleteButton.setText(am.getString("delete"));
    backButton.setText(am.getString("back"));

    Intent intent = getIntent();
    // Both extras may be absent; with no gesture the pad stays empty and saving stays disabled
    // until one is drawn.
    entryName = intent.getStringExtra("gesture_entryname");
    gesture = intent.getParcelableExtra("gesture");
    currentGesture = gesture;

    gestureType = GestureUtils.getEntryType(entryName);
    // Function entries hide the name and URL rows and show the function picker instead.
    if (gestureType == 2) {
      labelLayout.setVisibility(View.GONE);
      urlLayout.setVisibility(View.GONE);
      functionLayout.setVisibility(View.VISIBLE);
      // The local shadows the field, so an out-of-range parse leaves this.functionIndex at 0; for
      // example a parsed -1 keeps the first function selected.
      int functionIndex = GestureUtils.parseFunctionIndex(entryName);
      if (functionIndex >= 0 && functionIndex < GestureCommands.functionNames.length) {
        this.functionIndex = functionIndex;
      }
      // Shows the name at the chosen index, which is the first function when parsing failed.
      if (GestureCommands.functionNames != null && GestureCommands.functionNames.length > 0) {
        functionText.setText(GestureCommands.functionNames[this.functionIndex]);
      }
    } else {
      labelLayout.setVisibility(View.VISIBLE);
      urlLayout.setVisibility(View.VISIBLE);
      functionLayout.setVisibility(View.GONE);
      // Other entry types split the name and URL out of the entry key and prefill both fields.
      String funcName = GestureUtils.getFunctionName(entryName);
      String url = GestureUtils.getUrl(entryName);
      editName.setText(funcName);
      editUrl.setText(url);
    }

    // Redraws the passed gesture on the pad from its path.
    if (currentGesture != null) {
      Path path = currentGesture.toPath();
      gesturePad.setPath(path);
    }

    updateSaveButton();
    // Places the tip at the bottom when a gesture is shown and in the center when the pad is
    // empty.
    updateTipLayout(currentGesture != null);

    modified = false;
  }

  // Pins the tip to the bottom of the pad when there is a gesture, else centers it.
  final void updateTipLayout(boolean hasGesture) {
    Resources resources = getResources();

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // With a gesture, the tip sits centered horizontally at the bottom with a margin so it stays
    // clear of the drawing.
    if (hasGesture) {
      params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
      params.bottomMargin = resources.getDimensionPixelSize(R.dimen.gesture_pad_tip_margin_bottom);
    } else {
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    gesturePadTip.setLayoutParams(params);
    gesturePadTip.requestLayout();
  }

  final void resetFields() {
    // Only the drawn path is cleared; currentGesture and the text fields keep their values.
    gesturePad.clearPath();
  }

  public void onClick(View v) {
    // Handles the views registered in onCreate plus the duplicate dialog's i-see button.
    switch (v.getId()) {
      case R.id.back_button:
        // An unmodified screen closes at once; otherwise confirmDiscard asks the user first.
        if (!modified) {
          finish();
        } else {
          confirmDiscard();
        }
        break;

      case R.id.function_layout:
        // The popup and its adapter are created once and reused for later opens.
        if (functionPopup == null) {
          FunctionListAdapter adapter = new FunctionListAdapter(this);

          functionPopup = new FunctionPopupWindow(this);
          functionPopup.setAdapter(adapter);
          functionPopup.setOnDismissListener(dismissListener);
        }

        Resources resources = getResources();
        int minItemHeight = resources.getDimensionPixelSize(R.dimen.list_item_height);
        // Anchors the popup below the function row, passing the list item height along.
        functionPopup.showBelow(minItemHeight, functionLayout);
        // Swaps the row background while the popup is open.
        functionLayout.setBackgroundResource(R.drawable.dropdown_contraction_bg);
        break;
      case R.id.save_gesture_button:
        saveGesture();
        break;
      case R.id.delete_button:
        AddonManager am = AddonManager.getInstance();
        // Built once with the confirm action delegated to a listener object holding this activity.
        if (deleteDialog == null) {
          deleteDialog = new MessageDialog(this);
          deleteDialog.setTitle(am.getString("delete_gesture"));
          deleteDialog.setMessage(am.getString("ensure_delete_gesture"));
          deleteDialog
              .setPositiveButton(am.getString("dialog_ok"), new GestureEditorDeleteConfirmListener(
                  this));
          deleteDialog.setNegativeButton(am.getString("dialog_cancel"), null);
        }
        // Prevents showing the delete dialog twice on repeated taps.
        if (!deleteDialog.isShowing()) {
          deleteDialog.show();
        }
        break;
      case R.id.i_see_button:
        // duplicateDialog exists here because this button only gets this listener inside
        // showDuplicateDialog, after the dialog is built.
        duplicateDialog.dismiss();
        break;
    }
  }

  /**
   * Validates the input, then hands the key and currentGesture to GestureEditorSaveTask;
   * incomplete input only shows a toast.
   */
  final void saveGesture() {
    String name, url, key;
    AddonManager am = AddonManager.getInstance();
    if (gestureType == 2) {
      // A function entry needs a drawn gesture and an index inside functionNames; for example,
      // with three names, index 3 is rejected.
      if (currentGesture == null
          || (functionIndex < 0 || functionIndex >= GestureCommands.functionNames.length)) {
        // The toast is created once, so repeated taps reshow one toast.
        if (toast == null) {
          toast = Toast.makeText(this, am.getString("save_content_no_completed"), Toast.LENGTH_SHORT);
        }
        toast.show();
      } else {
        // The key for a function entry is derived from the function index alone.
        key = GestureUtils.encodeFunction(functionIndex);
        new GestureEditorSaveTask(this).execute(key, currentGesture);
      }
      // Function entries never fall through to the name and URL checks below.
      return;
    }

    Editable nameText = editName.getEditableText();
    Editable urlText = editUrl.getEditableText();

    // Both values are trimmed, so input that is only spaces becomes empty and is rejected.
    name = nameText.toString().trim();
    url = urlText.toString().trim();
    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url) || currentGesture == null) {
      if (toast == null) {
        toast = Toast.makeText(this, am.getString("save_content_no_completed"), Toast.LENGTH_SHORT);
      }
      toast.show();
    } else {
      // The key combines the trimmed name and URL.
      key = GestureUtils.combineKey(name, url);
      new GestureEditorSaveTask(this).execute(key, currentGesture);
    }
  }

  final void updateSaveButton() {
    boolean enabled;
    // For name and URL entries, saving needs a gesture and both fields nonempty; any other type
    // needs a gesture and an in-range function index.
    if (gestureType == 1) {
      Editable nameText = editName.getEditableText();
      Editable urlText = editUrl.getEditableText();
      enabled = currentGesture != null && !TextUtils.isEmpty(nameText) && !TextUtils.isEmpty(urlText);
    } else {
      enabled = currentGesture != null && functionIndex >= 0
          && functionIndex < GestureCommands.functionNames.length;
    }
    // Called from onCreate and from the listeners, so the button follows each change.
    saveButton.setEnabled(enabled);
  }

  private void confirmDiscard() {
    AddonManager am = AddonManager.getInstance();
    // Built on first use, with both answers delegated to listener objects holding this activity.
    if (saveChangesDialog == null) {
      saveChangesDialog = new MessageDialog(this);
      saveChangesDialog.setTitle(am.getString("save_prompt"));
      saveChangesDialog.setMessage(am.getString("wanna_save_changed_content"));
      saveChangesDialog.setPositiveButton(am.getString("dialog_ok"), new GestureEditorCancelListener(
          this));
      saveChangesDialog.setNegativeButton(am.getString("dialog_cancel"), new GestureEditorExitListener(
          this));
    }
    // Keeps repeated back presses from reopening a dialog that is already showing.
    if (!saveChangesDialog.isShowing()) {
      saveChangesDialog.show();
    }
  }

  @Override
  public void onBackPressed() {
    // Same rule as the back button: the user is asked only when something was modified.
    if (!modified) {
      super.onBackPressed();
    } else {
      confirmDiscard();
    }
  }

}

/*
 * Lets the user draw a gesture and runs the entry it matches, either opening a URL in the browser
 * for type 1 or running a built-in function for type 2, then finishes. When the match is not
 * confident it shows a failure panel that may suggest the closest stored gesture and posts
 * hideRunnable after five seconds. A background task starts in onCreate, and showGuide animates a
 * sample gesture and records pref_shown_guide. The gesture store that handleMatchResult loads is
 * unloaded in onDestroy.
 */
package com.uc.addon.gesture.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.uc.addon.resources.AddonManager;
import com.uc.addon.gesture.R;
import com.uc.addon.gesture.core.Gesture;
import com.uc.addon.gesture.core.GestureCallback;
import com.uc.addon.gesture.core.GestureManager;
import com.uc.addon.gesture.core.GestureMatch;
import com.uc.addon.gesture.core.GestureSelectListener;
import com.uc.addon.gesture.core.RecognitionResult;
import com.uc.addon.gesture.extensions.GestureFloatManager;
import com.uc.addon.gesture.settings.GestureCommands;
import com.uc.addon.gesture.settings.GestureStats;
import com.uc.addon.gesture.settings.GestureUtils;
import com.uc.addon.gesture.widget.AutoDrawGestureGuide;
import com.uc.addon.gesture.widget.GesturePad;
import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.protocol.TabProperties;

public class MainActivity extends Activity {

  /**
   * Cleared by onPadReset whenever a new drawing starts.
   */
  Gesture gesture;
  private Button closeButton, manageButton;
  GesturePad gesturePad;

  View matchFailedLayout;
  /**
   * Posted on matchFailedLayout with a five second delay; each show and each reset removes it
   * first, so at most one is pending.
   */
  Runnable hideRunnable = new MainRefreshRunnable(this);
  private GestureSelectListener padListener = new MainGestureSelectListener(this);

  private GestureCallback padResetListener = new MainResetListener(this);

  private View.OnClickListener toolbarClickListener = new MainClickListener(this);

  private View.OnClickListener addGestureListener = new MainAddGestureClickListener(this);

  private View.OnClickListener closeLayoutListener = new MainRefreshClickListener(this);

  private AutoDrawGestureGuide guide;

  /**
   * Entry name of the suggested closest gesture, set only when that gesture is found in the store.
   */
  String pendingEntry;

  // Runs a confident match; otherwise shows the failure panel, offering the closest gesture.
  void handleMatchResult(RecognitionResult result) {
    if (result == null) {
      return;
    }
    // A score of exactly 0.4f still counts as a match.
    if (result.name != null && result.score >= 0.4f) {
      runEntry(result.name);
      return;
    }
    GestureMatch closest = null;
    // The first match is taken as the closest; below 0.25 it is not offered. For example, a best
    // score of 0.3 with no match at 0.4 gives the panel with a suggestion, while 0.2 gives the
    // plain panel.
    if (result.matches != null && result.matches.size() > 0) {
      closest = result.matches.get(0);
      if (closest.score < 0.25) {
        closest = null;
      }
    }
    // The pad switches to its failure background until resetFailedView restores it.
    gesturePad.setBackgroundResource(R.drawable.main_gesture_pad_failed_bg);
    // Drops any earlier pending hide so the five second delay restarts from this failure.
    matchFailedLayout.removeCallbacks(hideRunnable);
    matchFailedLayout.setVisibility(View.VISIBLE);
    AddonManager am = AddonManager.getInstance();
    TextView txtFailed = (TextView) matchFailedLayout.findViewById(R.id.failed_text);
    View closeGestureLayout = matchFailedLayout.findViewById(R.id.close_gesture_layout);
    TextView txtFailedTitle = (TextView) findViewById(R.id.failed_title);
    Button addGestureButton = (Button) matchFailedLayout.findViewById(R.id.add_gesture_button);
    txtFailedTitle.setText(am.getString("match_failed"));
    addGestureButton.setText(am.getString("add_gesture"));
    if (closest != null && !TextUtils.isEmpty(closest.name)) {
      AutoDrawGestureGuide closeGuide =
          (AutoDrawGestureGuide) closeGestureLayout.findViewById(R.id.close_gesture_icon);
      TextView txtClose = (TextView) closeGestureLayout.findViewById(R.id.close_gesture_text);
      closeGestureLayout.setVisibility(View.VISIBLE);
      txtFailed.setText(am.getString("match_failed_add_gesture_or_use_this_gesture"));
      GestureManager manager = GestureManager.getInstance();
      // Loads the store so findGesture can find the suggestion; onDestroy unloads it.
      manager.load(this);
      Gesture closeGesture = manager.findGesture(closest.name, closest.id);
      int entryType = GestureUtils.getEntryType(closest.name);
      if (closeGesture != null) {
        pendingEntry = closest.name;
        boolean labelled = true;
        // Type 1 suggestions are labelled with the name part of the key, and type 2 with the
        // function name when its index is in range.
        if (entryType == 1) {
          txtClose.setText(GestureUtils.getFunctionName(closest.name));
        } else if (entryType == 2) {
          int functionIndex = GestureUtils.parseFunctionIndex(closest.name);
          // An index outside functionNames leaves the label unset and skips both the guide and the
          // delayed hide.
          if (functionIndex < 0 || functionIndex >= GestureCommands.functionNames.length) {
            labelled = false;
          } else {
            txtClose.setText(GestureCommands.functionNames[functionIndex]);
          }
        }
        if (labelled) {
          Resources resources = getResources();
          closeGuide.setStrokeWidth(
              resources.getDimensionPixelSize(R.dimen.close_gesture_icon_stroke_width));
          closeGuide.setDotRadius(
              resources.getDimensionPixelSize(R.dimen.close_gesture_icon_head_radius));
          closeGuide.setColor(Color.WHITE);
          closeGuide.setGesture(closeGesture);
          closeGuide.setFullGesture(true);
          // Only a labelled suggestion schedules the five second hide.
          matchFailedLayout.postDelayed(hideRunnable, 5000L);
        }
      }
    } else {
      closeGestureLayout.setVisibility(View.GONE);
      txtFailed.setText(am.getString("match_failed_add_gesture"));
      matchFailedLayout.postDelayed(hideRunnable, 5000L);
    }
    // Stat 1 is recorded each time the failure panel is shown.
    GestureStats.recordStat(1);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);

    gesturePad = (GesturePad) findViewById(R.id.gesture_pad);
    closeButton = (Button) findViewById(R.id.close_button);
    manageButton = (Button) findViewById(R.id.manage_button);
    matchFailedLayout = findViewById(R.id.match_failed_layout);
    Button addGestureButton = (Button) matchFailedLayout.findViewById(R.id.add_gesture_button);
    View closeGestureLayout = matchFailedLayout.findViewById(R.id.close_gesture_layout);

    Resources resources = getResources();

    // Starts with an empty pad, with both listeners attached before touch is enabled.
    gesturePad.clearPath();
    gesturePad.setSelectListener(padListener);
    gesturePad.setCallback(padResetListener);
    gesturePad.enableTouch();
    gesturePad.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.gesture_stroke_width));
    gesturePad.setHeadRadius(resources.getDimensionPixelSize(R.dimen.gesture_stroke_head_radius));

    closeButton.setOnClickListener(toolbarClickListener);
    manageButton.setOnClickListener(toolbarClickListener);
    addGestureButton.setOnClickListener(addGestureListener);
    closeGestureLayout.setOnClickListener(closeLayoutListener);

    // Started last, after the pad and buttons are wired.
    new MainGuideTask(this).execute();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A relaunch delivered to this instance starts clean, with an empty pad and no failure panel.
    gesturePad.clearPath();
    resetFailedView();
  }

  @Override
  protected void onDestroy() {
    // Pairs with the load in handleMatchResult; the guide animation is stopped as well.
    GestureManager.getInstance().unload();
    hideGuide();
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Back first dismisses the failure panel and clears the pad; only a second back leaves.
    if (matchFailedLayout.getVisibility() == View.VISIBLE) {
      gesturePad.clearPath();
      resetFailedView();
    } else {
      super.onBackPressed();
    }
  }

  void runEntry(String entryName) {
    // Unknown entry types return without a toast and without finishing.
    boolean showToast = true;
    int entryType = GestureUtils.getEntryType(entryName);
    if (entryType == 1) {
      String url = GestureUtils.getUrl(entryName);
      Browser browser = GestureFloatManager.getBrowser();
      // This needs a browser and a nonempty URL; without them nothing opens, but the toast still
      // shows and the screen still finishes.
      if (browser != null && !TextUtils.isEmpty(url)) {
        browser.runBrowser(url, "UCM_NO_NEED_BACK");
      }
    } else if (entryType == 2) {
      int functionIndex = GestureUtils.parseFunctionIndex(entryName);
      // Index 0 checks the current tab first: an empty URL or one starting with ext: shows a
      // cannot-refresh toast and skips the function.
      if (functionIndex == 0) {
        Browser browser = GestureFloatManager.getBrowser();
        if (browser != null) {
          TabProperties prop = browser.tabs.getCurrentTab();
          if (prop != null) {
            if (TextUtils.isEmpty(prop.url) || prop.url.startsWith("ext:")) {
              showToast = false;
              String text = AddonManager.getInstance().getString("this_page_cannot_support_refresh");
              Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            }
          }
        }
      }
      if (showToast) {
        // The result of runFunction decides whether the entry name toast follows.
        showToast = GestureCommands.runFunction(functionIndex);
      }
    } else {
      return;
    }

    String toastText = GestureUtils.getFunctionName(entryName);
    if (toastText == null) {
      // A null name becomes an empty toast text.
      toastText = "";
    }
    if (showToast) {
      Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
    }
    finish();
  }

  // A new drawing has started, so only a finished one is offered to "add gesture".
  final void onPadReset() {
    gesture = null;
  }

  final void resetFailedView() {
    // Restores the normal pad background, hides the panel and cancels any pending hide.
    gesturePad.setBackgroundResource(R.drawable.main_gesture_pad_bg);
    matchFailedLayout.setVisibility(View.GONE);
    matchFailedLayout.removeCallbacks(hideRunnable);
  }

  public final void showGuide(Gesture gesture) {
    if (gesture != null) {
      AddonManager am = AddonManager.getInstance();
      // A ViewStub inflates only once and leaves the hierarchy afterward, so a second call would
      // not find it.
      ViewStub stub = (ViewStub) findViewById(R.id.guide_stub);
      View guideLayout = stub.inflate();
      TextView txtTip = (TextView) guideLayout.findViewById(R.id.guide_tip_text);
      txtTip.setText(am.getString("try_to_draw_above_gesture"));

      Resources resources = getResources();

      txtTip.setShadowLayer(resources.getDimensionPixelSize(R.dimen.guide_tip_text_shadow_radius),
          0, 0, resources.getColor(R.color.guide_tip_text_shadow_color));
      // setLayerType exists only from Honeycomb on, hence the version check.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        txtTip.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }
      guide = (AutoDrawGestureGuide) guideLayout.findViewById(R.id.gesture_guide);
      // The guide is restarted before it is configured, and start comes last, once the gesture is
      // set.
      guide.requestRestart();

      int dotRadius = resources.getDimensionPixelSize(R.dimen.gesture_stroke_head_radius);
      guide.setDotRadius(dotRadius);
      float strokeWidth = resources.getDimension(R.dimen.gesture_stroke_width);
      guide.setStrokeWidth(strokeWidth);
      guide.setGesture(gesture);
      guide.start();
      // Records that the guide has been shown.
      PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(
          "pref_shown_guide", true).commit();
    }
  }

  public final void hideGuide() {
    // Hides whichever of the stub or the guide layout is present, then stops and drops the guide;
    // each step checks for null, so repeated calls do no harm.
    ViewStub stub = (ViewStub) findViewById(R.id.guide_stub);
    View guideLayout = findViewById(R.id.gesture_guide_layout);
    if (stub != null) {
      stub.setVisibility(View.GONE);
    }
    if (guideLayout != null) {
      guideLayout.setVisibility(View.GONE);
    }
    if (guide != null) {
      guide.stop();
      guide = null;
    }
  }

}

/*
 * Hands a gesture selected on the pad to the add screen, which stores it, repositions its tip,
 * saves, then refreshes its save button.
 */
package com.uc.addon.gesture.activity;

import com.uc.addon.gesture.core.Gesture;
import com.uc.addon.gesture.core.GestureSelectListener;

final class AddGestureCallback implements GestureSelectListener {

  final AddGestureActivity activity;

  AddGestureCallback(AddGestureActivity act) {
    activity = act;
  }

  @Override
  public final void onGestureSelected(Gesture gesture) {
    activity.gesture = gesture;
    activity.updateTipLayout(true);
    activity.save();
    activity.updateSaveButton();
  }
}

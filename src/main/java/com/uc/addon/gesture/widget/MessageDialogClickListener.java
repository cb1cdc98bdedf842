/*
 * Routes clicks from both MessageDialog buttons by view id to the dialog's positive or negative
 * listener, passing the matching DialogInterface constant.
 */
package com.uc.addon.gesture.widget;

import android.content.DialogInterface;
import android.view.View;

import com.uc.addon.gesture.R;

final class MessageDialogClickListener implements View.OnClickListener {

	final MessageDialog dialog;

	MessageDialogClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// select positive button
		case R.id.positive_button:
			if (dialog.positiveListener != null) {
				dialog.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			}
			// Dismisses after the listener runs, whether or not one was set.
			dialog.dismiss();
			break;
		// select negative button
		case R.id.negative_button:
			if (dialog.negativeListener != null) {
				dialog.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
			}
			dialog.dismiss();
			break;
		}
	}
	
}

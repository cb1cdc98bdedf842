/*
 * A two-button dialog on a custom layout. The setters fill the title, message and button texts,
 * and the stored listeners are read by MessageDialogClickListener, which runs the matching one and
 * then dismisses.
 */
package com.uc.addon.gesture.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.uc.addon.gesture.R;

public final class MessageDialog extends Dialog {

	private TextView titleView, messageView;
	private Button positiveButton, negativeButton;
	private View.OnClickListener clickListener = new MessageDialogClickListener(this);
	/**
	 * Package-visible for MessageDialogClickListener; either may be null, in which case the button
	 * only dismisses.
	 */
	DialogInterface.OnClickListener positiveListener, negativeListener;

	public MessageDialog(Context context) {
		super(context, R.style.DialogTheme);
		setContentView(R.layout.message_dialog_layout);
		titleView = (TextView) findViewById(R.id.dialog_title);
		messageView = (TextView) findViewById(R.id.dialog_message);
		positiveButton = (Button) findViewById(R.id.positive_button);
		negativeButton = (Button) findViewById(R.id.negative_button);
		positiveButton.setOnClickListener(clickListener);
		negativeButton.setOnClickListener(clickListener);
		// Taps outside the dialog do not cancel it.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public final void setTitle(CharSequence text) {
		titleView.setText(text);
	}
	
	public final void setMessage(CharSequence text) {
		messageView.setText(text);
	}
	
	public final void setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
		positiveButton.setText(text);
		positiveListener = listener;
	}
	
	public final void setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
		negativeButton.setText(text);
		negativeListener = listener;
	}

}

/*
 * Routes clicks on the main screen by view id: the close button finishes the activity, the manage
 * button opens the gesture management screen, and any other id is ignored.
 */
package com.uc.addon.gesture.activity;

import android.content.Intent;
import android.view.View;

import com.uc.addon.gesture.R;

final class MainClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	MainClickListener(MainActivity mainActivity) {

		activity = mainActivity;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.close_button:
				activity.finish();
				break;
				
			case R.id.manage_button:
				Intent intent = new Intent(activity, GestureManageActivity.class);
				activity.startActivity(intent);
				break;
			
		}
	}

}

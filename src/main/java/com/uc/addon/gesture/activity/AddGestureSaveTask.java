/*
 * Saves a newly drawn gesture in the background unless it resembles one already stored.
 * onPreExecute shows a non-cancelable progress dialog. doInBackground either returns the stored
 * look-alike or adds and persists the new entry. onPostExecute then dismisses the dialog and
 * either reports success and finishes, or shows the duplicate dialog.
 */
package com.uc.addon.gesture.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.uc.addon.resources.AddonManager;
import com.uc.addon.gesture.R;
import com.uc.addon.gesture.core.Gesture;
import com.uc.addon.gesture.core.GestureManager;
import com.uc.addon.gesture.core.GestureMatch;
import com.uc.addon.gesture.core.RecognitionResult;
import com.uc.addon.gesture.settings.GestureStats;

import java.lang.ref.WeakReference;

final class AddGestureSaveTask extends AsyncTask {

	/**
	 * Held weakly so a running save does not keep a closed activity alive; a cleared reference
	 * stays null, so onPostExecute never finds an activity that onPreExecute missed.
	 */
	private WeakReference<AddGestureActivity> activityRef;
	
	public AddGestureSaveTask(AddGestureActivity addGestureActivity) {
		
		activityRef = new WeakReference<AddGestureActivity>(addGestureActivity);
	}

	@Override
	protected void onPreExecute() {
		
		final AddGestureActivity activity = activityRef.get();
		if(activity != null) {
			final AddonManager addonManager = AddonManager.getInstance();
			activity.savingDialog = new Dialog(activity,R.style.TransparetDialogTheme);
			activity.savingDialog.setContentView(R.layout.saving_progress_dialog); 
			activity.savingDialog.setCancelable(false);
			TextView textView = (TextView) activity.savingDialog.findViewById(R.id.saving_tip);
			textView.setText(addonManager.getString("saving_please_wait"));
			activity.savingDialog.show();
		}
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		final AddGestureActivity activity = activityRef.get();
		if(activity != null) {
			activity.savingDialog.dismiss();
			
			// A null result means the entry was stored, or that the activity had already gone; a
			// Gesture result is the existing look-alike.
			if(result == null || !(result instanceof Gesture)) {
				Toast.makeText(activity, AddonManager.getInstance().getString("save_successful"), Toast.LENGTH_SHORT).show();
				
				//Record the operations of gestures.
				if(activity.gestureType == 1) {
					GestureStats.recordStat(5);
					
				} else if(activity.gestureType == 2) {
					GestureStats.recordStat(6);
					
				}
				
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				
			} else {
				AddGestureActivity.showDuplicateDialog(activity, (Gesture)result);
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		final AddGestureActivity activity = activityRef.get();
		if(activity == null) {
			return null;
		}
		
		// Callers pass the entry key first and the gesture second; the match below uses the
		// activity's gesture field, not this parameter.
		String key = (String) params[0];
		Gesture gesture = (Gesture) params[1];
		
		GestureManager gestureManager = GestureManager.getInstance();
		gestureManager.load(activity);
		
		RecognitionResult recognitionResult = gestureManager.match(activity.gesture);
		
		if (recognitionResult != null&& recognitionResult.matches != null) {
			
			for(int i=0; i < recognitionResult.matches.size(); i++){
				GestureMatch match = recognitionResult.matches.get(i);
				
				if(match == null || TextUtils.isEmpty(match.name)) {
					continue;
				}
				
				// only the first named match decides whether the gesture is a duplicate
				if(match.score >= 0.65f) {
					// Example: a first named match scoring 0.7 returns the stored gesture and
					// nothing is saved; a score of 0.6 reaches the break, and the new gesture is
					// added.
					return gestureManager.findGesture(match.name, match.id);
				}
				
				break;
			}
		}
		
		gestureManager.addUserGesture(key, gesture);
		gestureManager.saveAll();
		
		return null;
	}

}

/*
 * Saves an edited gesture in the background, refusing it if it resembles a gesture filed under a
 * different name. onPreExecute shows a non-cancelable progress dialog. doInBackground matches the
 * editor's current gesture, then either returns the look-alike or replaces the old entry and
 * persists. onPostExecute dismisses the dialog and either reports success and finishes, or shows
 * the duplicate dialog.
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

final class GestureEditorSaveTask extends AsyncTask {

	/**
	 * Weak so a running save does not keep a closed editor alive; once cleared it stays null, so
	 * the dialog dismissed in onPostExecute is always one that onPreExecute created.
	 */
	private WeakReference<GestureEditorActivity> activityRef;

	public GestureEditorSaveTask(GestureEditorActivity gestureEditorActivity) {
		
		activityRef = new WeakReference<GestureEditorActivity>(gestureEditorActivity);
	}
	
	@Override
	protected void onPreExecute() {
		
		final GestureEditorActivity activity = activityRef.get();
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
		
		final GestureEditorActivity activity = activityRef.get();
		if(activity != null) {
			activity.savingDialog.dismiss();
			
			// Null means the edit was stored, or that the editor had already gone; a Gesture
			// result is the conflicting stored gesture.
			if(result == null || !(result instanceof Gesture)) {
				Toast.makeText(activity, AddonManager.getInstance().getString("save_successful"), Toast.LENGTH_SHORT).show();
				
				//Record the operations of gestures.
		        GestureStats.recordStat(4);
				
				// A caller that opened the editor for a result, as the manage list does with
				// request code 1, receives RESULT_OK here.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				
			} else {
				activity.showDuplicateDialog((Gesture)result);
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {

		GestureEditorActivity activity = activityRef.get();
		if(activity == null) {
			return null;
		}
		
		// Callers pass the entry key first and the gesture second; matching uses the editor's
		// currentGesture instead.
		String key = (String) params[0];
		Gesture gesture = (Gesture) params[1];
		
		GestureManager gestureManager = GestureManager.getInstance();
		gestureManager.load(activity);
		
		//recognise the path of this gesture
		RecognitionResult recognitionResult = gestureManager.match(activity.currentGesture);

		if (recognitionResult != null && recognitionResult.matches != null) {
			for(int i=0; i < recognitionResult.matches.size(); i++) {
				GestureMatch match = recognitionResult.matches.get(i);
				
				if(match == null || TextUtils.isEmpty(match.name)) {
					continue;
				}
				
				// The match with another gesture which has the same path.
				if (!match.name.equals(activity.entryName)) {
					
					// Matches under the entry's own name are passed over, so redrawing a gesture
					// similar to its old shape is allowed. The first match under another name
					// decides: a score of 0.7 returns it, while 0.6 breaks out and saves.
					if(match.score >= 0.65f) {
						return gestureManager.findGesture(match.name,match.id);
					}
					break;
				}
			}
		}
		
		// The old entry, if the editor was given one, is removed before the new one is added, so
		// the edit replaces it; saveAll persists both changes.
		if (activity.gesture != null) {
			gestureManager.removeGesture(activity.entryName, activity.gesture.getId());
		}
		gestureManager.addUserGesture(key, gesture);
		gestureManager.saveAll();
		
		return null;
	}

}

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

/**
 * Saves an edited gesture in the background: returns a near-duplicate owned by another entry,
 * otherwise replaces the old entry. The activity is held weakly.
 */
final class GestureEditorSaveTask extends AsyncTask {

	private WeakReference activityRef;

	public GestureEditorSaveTask(GestureEditorActivity gestureEditorActivity) {
		
		activityRef = new WeakReference(gestureEditorActivity);
	}
	
	@Override
	protected void onPreExecute() {
		
		final GestureEditorActivity activity = (GestureEditorActivity) activityRef.get();
		if(activity != null) {
			final AddonManager addonManager = AddonManager.getInstance();
			activity.dialog = new Dialog(activity,R.style.TransparetDialogTheme);
			activity.dialog.setContentView(R.layout.saving_progress_dialog); 
			activity.dialog.setCancelable(false);
			TextView textView = (TextView) activity.dialog.findViewById(R.id.saving_tip);
			textView.setText(addonManager.getString("saving_please_wait"));
			activity.dialog.show();
		}
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		final GestureEditorActivity activity = (GestureEditorActivity) activityRef.get();
		if(activity != null) {
			activity.dialog.dismiss();
			
			// Any non-Gesture result, including null, is treated as saved; a Gesture is the
			// conflicting entry.
			if(result == null || !(result instanceof Gesture)) {
				Toast.makeText(activity, AddonManager.getInstance().getString("save_successful"), Toast.LENGTH_SHORT).show();
				
				//Record the operations of gestures.
		        GestureStats.recordStat(4);
				
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				
			} else {
				activity.showDuplicateDialog((Gesture)result);
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {

		GestureEditorActivity activity = (GestureEditorActivity) activityRef.get();
		if(activity == null) {
			return null;
		}
		
		// Expects params as (String key, Gesture gesture); fewer entries or other types throw.
		String key = (String) params[0];
		Gesture gesture = (Gesture) params[1];
		
		GestureManager gestureMngr = GestureManager.getInstance();
		gestureMngr.load(activity);
		
		//recognise the path of this gesture
		RecognitionResult recgniResult = gestureMngr.match(activity.currentGesture);

		// Matches named entryName are skipped, so the gesture's own stored entry never counts as a
		// duplicate.
		if (recgniResult != null && recgniResult.matches != null) {
			for(int i=0; i < recgniResult.matches.size(); i++) {
				GestureMatch m = (GestureMatch) recgniResult.matches.get(i);
				
				if(m == null || TextUtils.isEmpty(m.name)) {
					continue;
				}
				
				// The match with another gesture which has the same path.
				if (!m.name.equals(activity.entryName)) {
					
					// The first match from another entry decides: 0.65 or higher, e.g. 0.8,
					// returns it; lower ends the search.
					if(m.score >= 0.65f) {
						return gestureMngr.findGesture(m.name,m.id);
					}
					break;
				}
			}
		}
		
		// The old entry, if the editor was given one, is removed before the new one is added, so
		// the edit replaces it; saveAll persists both changes.
		if (activity.gesture != null) {
			gestureMngr.removeGesture(activity.entryName, activity.gesture.getId());
		}
		gestureMngr.addUserGesture(key, gesture);
		gestureMngr.saveAll();
		
		return null;
	}

}

package com.uc.addon.info;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.uc.addon.gesture.R;

/**
 * A simple information activity which introduces the application and its partner application, and provides
 * functionality to download the partner application or launch it.
 *
 */
public class InfoActivity extends Activity {
    
    /**
     * Both listeners are created up front; onCreate attaches only one of them, depending on
     * ucInstalled.
     */
    private View.OnClickListener downloadListener = new DownloadClickListener(this);
    private View.OnClickListener openListener = new OpenClickListener(this);
    
	private boolean ucInstalled;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Context context = this;
        
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context should be an activity");
        }
        
        // setup view
        
        
        {
            LinearLayout rootView = new LinearLayout(context);
            // 1 is LinearLayout.VERTICAL: the title bar stacks above the info block.
            rootView.setOrientation(1);
            
            ViewGroup.LayoutParams mainLayoutParams = 
            	new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            rootView.setLayoutParams(mainLayoutParams);
            rootView.setBackgroundColor(0xffffffff);
            
            {
                LinearLayout titleBar = new LinearLayout(context);
                // 0 is LinearLayout.HORIZONTAL: the icon and title text sit side by side.
                titleBar.setOrientation(0);
                
                LinearLayout.LayoutParams scrollTitleParams = 
                	new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, d.a(context, 53.33f));

                titleBar.setLayoutParams(scrollTitleParams);
                
                AssetManager assetManager = context.getAssets();
                Resources resources = context.getResources();
                
                Drawable titleBarBackground = 
                	d.a(resources, assetManager, "launcher_activity_title_bg.9.png");
                titleBar.setBackgroundDrawable(titleBarBackground);
                
                ImageView iconView = new ImageView(context);
                
                int iconHeightWidth = d.a(context, 30f);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconHeightWidth, iconHeightWidth);
                iconParams.gravity = Gravity.CENTER_VERTICAL;
                iconParams.leftMargin = d.a(context, 10.67f);
                iconView.setLayoutParams(iconParams);
                
                Drawable logo = d.a(resources, assetManager, "plugin_logo.png");
                iconView.setImageDrawable(logo);
                iconView.setScaleType(ScaleType.FIT_XY);
                
                titleBar.addView(iconView);
                
                TextView titleText = new TextView(context);
                
                LinearLayout.LayoutParams titleParams = 
                	new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleParams.gravity = Gravity.CENTER_VERTICAL;
                titleParams.leftMargin = d.a(context, 9.33f);
                titleParams.rightMargin = d.a(context, 10.67f);
                titleText.setLayoutParams(titleParams);
                // Ids 0x1000 to 0x1005 are set here and looked up again after setContentView, so
                // each must stay unique and match its lookup below.
                titleText.setId(0x1000);
                titleText.setTextColor(0xff787882);
                titleText.setTextSize(14);
                
                titleBar.addView(titleText);
                
                rootView.addView(titleBar);
            }
            {
                AssetManager assets = context.getAssets();
                Resources res = context.getResources();
                
                LinearLayout browserInfoLayout = new LinearLayout(context);
                browserInfoLayout.setOrientation(0);
                
                LinearLayout.LayoutParams layoutParams = 
                	new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                // Padding is 22 on the left and right, 3 at the bottom and none on top.
                int paddingBold = d.a(context, 3f);
                int paddingNormal = d.a(context, 22f);
                browserInfoLayout.setPadding(paddingNormal, 0, paddingNormal, paddingBold);
                browserInfoLayout.setLayoutParams(layoutParams);
                
                LinearLayout holder = new LinearLayout(context);
                holder.setOrientation(1);
                
                LinearLayout.LayoutParams paramsHolder = 
                	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsHolder.gravity = Gravity.CENTER_VERTICAL;
                holder.setLayoutParams(paramsHolder);
                {
                    View view = new View(context);
                    LinearLayout.LayoutParams viewParams = 
                    	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, d.a(context, 24.67f));
                    // When the holder has spare height, LinearLayout shares it among the spacers
                    // in the ratio 2:5:2:2, so this gap and the one after the description take
                    // most of it.
                    viewParams.weight = 2;
                    view.setLayoutParams(viewParams);
                    holder.addView(view);
                    
                    ImageView icon = new ImageView(context);
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    	LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                    icon.setLayoutParams(iconParams);
                    
                    Drawable browser_icon = d.a(res, assets, "uc_browser_logo.png");
                    icon.setImageDrawable(browser_icon);
                    holder.addView(icon);
                    
                    TextView title = new TextView(context);
                    
                    LinearLayout.LayoutParams secondTitleParams = 
                    	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    secondTitleParams.topMargin = d.a(context, 16.67f);
                    // 1 equals Gravity.CENTER_HORIZONTAL.
                    secondTitleParams.gravity = 1;
                    title.setLayoutParams(secondTitleParams);
                    title.setId(0x1001);
                    title.setTextColor(0xff595960);
                    title.setTextSize(18.67f);
                    holder.addView(title);
                    
                    TextView desc = new TextView(context);
                    
                    LinearLayout.LayoutParams descParams = 
                    	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    descParams.topMargin = d.a(context, 9.33f);
                    descParams.gravity = 1;
                    desc.setLayoutParams(descParams);
                    desc.setId(0x1002);
                    desc.setTextColor(0xffacacac);
                    desc.setTextSize(13.33f);
                    holder.addView(desc);
                    
                    View v1 = new View(context);        
                    LinearLayout.LayoutParams v1Params = 
                    	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, d.a(context, 48.67f));
                    v1Params.weight = 5;
                    v1.setLayoutParams(v1Params);
                    // The minimum height keeps some gap above the button even when little room is
                    // left.
                    v1.setMinimumHeight(d.a(context, 26.67f));
                    holder.addView(v1);

                    {
                        // download button
                        {
                            Button button = new Button(context);
                            LinearLayout.LayoutParams buttonParams = 
                            	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
                            button.setLayoutParams(buttonParams);
                            // The text, listener, background and padding for this button are set
                            // after the view tree exists, once the installed check is known.
                            button.setId(0x1005);
                            button.setTextSize(18);
                            button.setTextColor(0xff848383);
                            button.setGravity(Gravity.CENTER);

                            holder.addView(button);
                        }
                    }
                    
                    View v2 = new View(context);        
                    LinearLayout.LayoutParams v2Params = 
                    	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, d.a(context, 18f));
                    v2Params.weight = 2;
                    v2.setLayoutParams(v2Params);
                    holder.addView(v2);
                    {
                        // one pixel divider line
                        View v3 = new View(context);
                        // With COMPLEX_UNIT_PX the value is returned unscaled, so h is 1 physical
                        // pixel at every density.
                        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1f,
                                context.getResources().getDisplayMetrics());
                        LinearLayout.LayoutParams v3Params = 
                        	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, h);
                        v3Params.gravity = Gravity.CENTER_HORIZONTAL;
                        v3.setLayoutParams(v3Params);
                        v3.setBackgroundColor(0xffe0e0e0);
                        holder.addView(v3);
                    }
                    View v4 = new View(context);        
                    LinearLayout.LayoutParams v4Params = 
                    	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, d.a(context, 16.67f));
                    v4Params.weight = 2;
                    v4.setLayoutParams(v4Params);
                    holder.addView(v4);
                    
                    TextView tipText = new TextView(context);
                    tipText.setLayoutParams(
                    		new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tipText.setId(0x1003);
                    tipText.setTextColor(0xff838383);
                    tipText.setTextSize(14.67f);
                    holder.addView(tipText);
                    
                    TextView downloadTip = new TextView(context);
                    LinearLayout.LayoutParams downloadTipParams = 
                    	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    downloadTipParams.topMargin = d.a(context, 6f);
                    downloadTip.setLayoutParams(downloadTipParams);
                    downloadTip.setId(0x1004);
                    downloadTip.setTextColor(0xffadadad);
                    downloadTip.setTextSize(12f);
                    holder.addView(downloadTip);
                    
                }
                
                browserInfoLayout.addView(holder);
                rootView.addView(browserInfoLayout);
            }
            // The findViewById calls below only work after this, because the ids are resolved from
            // the content view.
            setContentView(rootView);            
        }
		// Checked once per onCreate. Installing or removing the app while this screen is open does
		// not change the button until the activity is created again.
		ucInstalled = AnalyticsHelper.isUcBrowserInstalled(context);
        // These ids must match the setId calls made when the views were built, or the lookups
        // return null.
        TextView text1 = (TextView) findViewById(0x1000);
        TextView text2 = (TextView) findViewById(0x1001);
        TextView text3 = (TextView) findViewById(0x1002);
        TextView text4 = (TextView) findViewById(0x1003);
        TextView text5 = (TextView) findViewById(0x1004);

        Button button = (Button) findViewById(0x1005);
        Resources res = context.getResources();
        AssetManager assets = context.getAssets();
        // If the app answering the INVOKE action is present, the button opens it. Otherwise the
        // button links to its store page.
        if (ucInstalled) {
            // uc installed
            button.setText(res.getString(R.string.try_it_in_ucbrowser));
            button.setOnClickListener(openListener);
            Drawable usingBackground = d.a(res, assets, "try_ucbrowser_button_pressed.9.png", "try_ucbrowser_button_normal.9.png");
            button.setBackgroundDrawable(usingBackground);
            // These padding values are raw pixels.
            button.setPadding(30, 0, 30, 0);
        } else {
            button.setOnClickListener(downloadListener);
            Drawable downloadBackground = d.a(res, assets, "gp_ucbrowser_button_pressed.png", "gp_ucbrowser_button_normal.png");
            button.setBackgroundDrawable(downloadBackground);
            button.setPadding(30, 0, 30, 0);
        }
        String text1Str = res.getString(R.string.download_ucbrowser_description);
        String text1HighLightStr = res.getString(R.string.download_ucbrowser_highlight);

        SpannableString span = new SpannableString(text1Str);
        // indexOf returns -1 when the highlight text is missing. The description is then shown
        // uncoloured. Example: for "Get it now" with highlight "it", index is 4 and the span
        // covers characters 4 to 5.
        final int index = text1Str.indexOf(text1HighLightStr);
        if (index >= 0 && index < text1Str.length()) {
            span.setSpan(new ForegroundColorSpan(0xff43434a), index, index + text1HighLightStr.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        text1.setText(span);
        text2.setText(R.string.ucbrowser_appname);
        text3.setText(R.string.ucbrowser_description);
        text4.setText(R.string.download_ucbrowser_title);
        text5.setText(R.string.download_ucbrowser_text);
		// Sent every time onCreate runs, including when the activity is recreated.
		AnalyticsHelper.trackEvent(getApplicationContext(), "active", "applist");
    }

    @Override
    protected void onStart() {
    	super.onStart();
		// activityStart runs after super.onStart and activityStop before super.onStop, so each
		// tracked session lies inside the visible lifecycle.
		EasyTracker.getInstance(this).activityStart(this);
	}

    @Override
    protected void onStop() {
		EasyTracker.getInstance(this).activityStop();
    	super.onStop();
    }
    
    /**
     * Open the specific url by starting an ACTION_VIEW activity.
     * 
     * @param context the context. 
     * @param url the url, should never be null.
     * @return true if an activity was started, false if none was found.
     */
    public static boolean openUrl(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK is needed because callers pass the application context. Starting
        // an activity from a non-Activity context without it throws.
        try {
            Intent vocieIntent = new Intent(Intent.ACTION_VIEW);
            vocieIntent.setData(Uri.parse(url));
            vocieIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(vocieIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Launch the UC Browser application.
     * @param context the context.
     */
    public static void launchUcBrowser(Context context) {
        // Uses the same action string as AnalyticsHelper.isUcBrowserInstalled, so the two must
        // change together. Any failure to start is ignored, and the caller continues.
        try {
            Intent intent = new Intent();
            intent.setAction("com.UCMobile.intent.action.INVOKE");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

}

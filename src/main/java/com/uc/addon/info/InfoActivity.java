/*
 * Builds the whole screen in code in onCreate. At the top is a title bar holding an icon and
 * highlighted description text. Below it is a centred block with a browser logo, name,
 * description, one action button, a divider and two download tip texts. Views that get their text
 * later are given fixed ids from 0x1000 to 0x1005 and looked up again after setContentView. The
 * installed check decides whether the button gets OpenClickListener, which launches the browser,
 * or DownloadClickListener, which opens a market link. Both listeners use the static helpers here
 * and then finish this activity. EasyTracker start and stop calls bracket the visible lifetime.
 */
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
     * Both listeners are built at field initialisation and only store this activity; neither
     * touches views until clicked, so creating them before onCreate is harmless.
     */
    private View.OnClickListener downloadListener = new DownloadClickListener(this);
    private View.OnClickListener openListener = new OpenClickListener(this);
    
	/**
	 * Set once per onCreate and read only there to pick the button's label, listener and
	 * background.
	 */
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
            // The root holds two children in order: the fixed-height title bar, then the info
            // block that fills the rest.
            LinearLayout rootView = new LinearLayout(context);
            // The title bar stacks above the info block.
            rootView.setOrientation(LinearLayout.VERTICAL);
            
            ViewGroup.LayoutParams mainLayoutParams = 
            	new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            rootView.setLayoutParams(mainLayoutParams);
            // Opaque white: the alpha byte is ff.
            rootView.setBackgroundColor(0xffffffff);
            
            {
                LinearLayout titleBar = new LinearLayout(context);
                // The icon and title text sit side by side.
                titleBar.setOrientation(LinearLayout.HORIZONTAL);
                
                // Full width with a fixed height, so the bar does not grow with its text.
                LinearLayout.LayoutParams titleBarParams = 
                	new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, InfoViewHelper.dipToPx(context, 53.33f));

                titleBar.setLayoutParams(titleBarParams);
                
                AssetManager assetManager = context.getAssets();
                Resources resources = context.getResources();
                
                Drawable titleBarBackground = 
                	InfoViewHelper.assetDrawable(resources, assetManager, "launcher_activity_title_bg.9.png");
                titleBar.setBackgroundDrawable(titleBarBackground);
                
                ImageView iconView = new ImageView(context);
                
                // The same value is used for width and height, giving a square icon slot.
                int iconHeightWidth = InfoViewHelper.dipToPx(context, 30f);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconHeightWidth, iconHeightWidth);
                iconParams.gravity = Gravity.CENTER_VERTICAL;
                iconParams.leftMargin = InfoViewHelper.dipToPx(context, 10.67f);
                iconView.setLayoutParams(iconParams);
                
                Drawable logo = InfoViewHelper.assetDrawable(resources, assetManager, "plugin_logo.png");
                iconView.setImageDrawable(logo);
                // FIT_XY stretches the logo to fill the square even if its aspect ratio differs.
                iconView.setScaleType(ScaleType.FIT_XY);
                
                titleBar.addView(iconView);
                
                TextView titleText = new TextView(context);
                
                LinearLayout.LayoutParams titleParams = 
                	new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleParams.gravity = Gravity.CENTER_VERTICAL;
                titleParams.leftMargin = InfoViewHelper.dipToPx(context, 9.33f);
                titleParams.rightMargin = InfoViewHelper.dipToPx(context, 10.67f);
                titleText.setLayoutParams(titleParams);
                // This id lets onCreate find the view again after setContentView and give it the
                // spanned description text.
                titleText.setId(0x1000);
                titleText.setTextColor(0xff787882);
                titleText.setTextSize(14);
                
                titleBar.addView(titleText);
                
                rootView.addView(titleBar);
            }
            {
                AssetManager assets = context.getAssets();
                Resources res = context.getResources();
                
                // The side padding keeps the centred content off the screen edges; there is no top
                // padding, so the spacers control the vertical gaps.
                LinearLayout browserInfoLayout = new LinearLayout(context);
                browserInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
                
                LinearLayout.LayoutParams layoutParams = 
                	new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                int paddingBottom = InfoViewHelper.dipToPx(context, 3f);
                int paddingSide = InfoViewHelper.dipToPx(context, 22f);
                browserInfoLayout.setPadding(paddingSide, 0, paddingSide, paddingBottom);
                browserInfoLayout.setLayoutParams(layoutParams);
                
                LinearLayout holder = new LinearLayout(context);
                holder.setOrientation(LinearLayout.VERTICAL);
                
                LinearLayout.LayoutParams paramsHolder = 
                	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The holder wraps its content height and is centred vertically inside the
                // full-height horizontal row.
                paramsHolder.gravity = Gravity.CENTER_VERTICAL;
                holder.setLayoutParams(paramsHolder);
                {
                    View topSpacer = new View(context);
                    LinearLayout.LayoutParams topSpacerParams = 
                    	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, InfoViewHelper.dipToPx(context, 24.67f));
                    // Weights 2, 5, 2 and 2 on the four spacers share out any spare height in
                    // those ratios, added on top of each spacer's fixed dp height.
                    topSpacerParams.weight = 2;
                    topSpacer.setLayoutParams(topSpacerParams);
                    holder.addView(topSpacer);
                    
                    ImageView icon = new ImageView(context);
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    	LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                    icon.setLayoutParams(iconParams);
                    
                    Drawable browserIcon = InfoViewHelper.assetDrawable(res, assets, "uc_browser_logo.png");
                    icon.setImageDrawable(browserIcon);
                    holder.addView(icon);
                    
                    TextView title = new TextView(context);
                    
                    LinearLayout.LayoutParams secondTitleParams = 
                    	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    secondTitleParams.topMargin = InfoViewHelper.dipToPx(context, 16.67f);
                    secondTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
                    title.setLayoutParams(secondTitleParams);
                    // The ids on this TextView and the next one match the lookups that later set
                    // the app name and description strings.
                    title.setId(0x1001);
                    title.setTextColor(0xff595960);
                    title.setTextSize(18.67f);
                    holder.addView(title);
                    
                    TextView desc = new TextView(context);
                    
                    LinearLayout.LayoutParams descParams = 
                    	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    descParams.topMargin = InfoViewHelper.dipToPx(context, 9.33f);
                    descParams.gravity = Gravity.CENTER_HORIZONTAL;
                    desc.setLayoutParams(descParams);
                    desc.setId(0x1002);
                    desc.setTextColor(0xffacacac);
                    desc.setTextSize(13.33f);
                    holder.addView(desc);
                    
                    View buttonSpacer = new View(context);        
                    LinearLayout.LayoutParams buttonSpacerParams = 
                    	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, InfoViewHelper.dipToPx(context, 48.67f));
                    buttonSpacerParams.weight = 5;
                    buttonSpacer.setLayoutParams(buttonSpacerParams);
                    // The minimum height keeps some gap above the button even when the layout is
                    // squeezed.
                    buttonSpacer.setMinimumHeight(InfoViewHelper.dipToPx(context, 26.67f));
                    holder.addView(buttonSpacer);

                    {
                        // download button
                        {
                            Button button = new Button(context);
                            LinearLayout.LayoutParams buttonParams = 
                            	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
                            button.setLayoutParams(buttonParams);
                            // The button is left without text or a listener here; both are
                            // assigned after the installed check, because that check decides which
                            // action it offers.
                            button.setId(0x1005);
                            button.setTextSize(18);
                            button.setTextColor(0xff848383);
                            button.setGravity(Gravity.CENTER);

                            holder.addView(button);
                        }
                    }
                    
                    View lowerSpacer = new View(context);        
                    LinearLayout.LayoutParams lowerSpacerParams = 
                    	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, InfoViewHelper.dipToPx(context, 18f));
                    lowerSpacerParams.weight = 2;
                    lowerSpacer.setLayoutParams(lowerSpacerParams);
                    holder.addView(lowerSpacer);
                    {
                        // one pixel divider line
                        View divider = new View(context);
                        // Converting 1 with COMPLEX_UNIT_PX returns the same number of pixels, so
                        // h is 1 and the divider is one physical pixel thick on any density.
                        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1f,
                                context.getResources().getDisplayMetrics());
                        LinearLayout.LayoutParams dividerParams = 
                        	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, h);
                        dividerParams.gravity = Gravity.CENTER_HORIZONTAL;
                        divider.setLayoutParams(dividerParams);
                        divider.setBackgroundColor(0xffe0e0e0);
                        holder.addView(divider);
                    }
                    View tipSpacer = new View(context);        
                    LinearLayout.LayoutParams tipSpacerParams = 
                    	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, InfoViewHelper.dipToPx(context, 16.67f));
                    tipSpacerParams.weight = 2;
                    tipSpacer.setLayoutParams(tipSpacerParams);
                    holder.addView(tipSpacer);
                    
                    TextView tipText = new TextView(context);
                    tipText.setLayoutParams(
                    		new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // This view and the one with id 0x1004 get the download title and body text
                    // after setContentView.
                    tipText.setId(0x1003);
                    tipText.setTextColor(0xff838383);
                    tipText.setTextSize(14.67f);
                    holder.addView(tipText);
                    
                    TextView downloadTip = new TextView(context);
                    LinearLayout.LayoutParams downloadTipParams = 
                    	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    downloadTipParams.topMargin = InfoViewHelper.dipToPx(context, 6f);
                    downloadTip.setLayoutParams(downloadTipParams);
                    downloadTip.setId(0x1004);
                    downloadTip.setTextColor(0xffadadad);
                    downloadTip.setTextSize(12f);
                    holder.addView(downloadTip);
                    
                }
                
                browserInfoLayout.addView(holder);
                rootView.addView(browserInfoLayout);
            }
            // Must run before the findViewById calls below; until the tree is attached to the
            // window, those lookups would return null.
            setContentView(rootView);            
        }
		// Checked on every onCreate, so installing the browser and then recreating the activity
		// switches the button to the open action.
		ucInstalled = AnalyticsHelper.isUcBrowserInstalled(context);
        TextView titleText = (TextView) findViewById(0x1000);
        TextView appNameText = (TextView) findViewById(0x1001);
        TextView appDescriptionText = (TextView) findViewById(0x1002);
        TextView downloadTitleText = (TextView) findViewById(0x1003);
        TextView downloadText = (TextView) findViewById(0x1004);

        Button button = (Button) findViewById(0x1005);
        Resources res = context.getResources();
        AssetManager assets = context.getAssets();
        // The two branches differ only in the listener, the background images and whether a label
        // is set. The download branch relies on its background image and leaves the button text
        // empty.
        if (ucInstalled) {
            // uc installed
            button.setText(res.getString(R.string.try_it_in_ucbrowser));
            button.setOnClickListener(openListener);
            Drawable usingBackground = InfoViewHelper.pressableDrawable(res, assets, "try_ucbrowser_button_pressed.9.png", "try_ucbrowser_button_normal.9.png");
            button.setBackgroundDrawable(usingBackground);
            // These padding values are raw pixels and are not passed through dipToPx.
            button.setPadding(30, 0, 30, 0);
        } else {
            button.setOnClickListener(downloadListener);
            Drawable downloadBackground = InfoViewHelper.pressableDrawable(res, assets, "gp_ucbrowser_button_pressed.png", "gp_ucbrowser_button_normal.png");
            button.setBackgroundDrawable(downloadBackground);
            button.setPadding(30, 0, 30, 0);
        }
        String description = res.getString(R.string.download_ucbrowser_description);
        String highlight = res.getString(R.string.download_ucbrowser_highlight);

        SpannableString span = new SpannableString(description);
        // indexOf returns -1 when the highlight is absent, so the check skips the span. For
        // example, with description "Get X now" and highlight "X", index is 4 and the colour
        // covers characters 4 to 5. An empty highlight gives index 0 and a zero-length span,
        // unless the description is also empty.
        final int index = description.indexOf(highlight);
        if (index >= 0 && index < description.length()) {
            // INCLUSIVE_EXCLUSIVE means text inserted at the span's start takes the colour but
            // text appended at its end does not.
            span.setSpan(new ForegroundColorSpan(0xff43434a), index, index + highlight.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        titleText.setText(span);
        appNameText.setText(R.string.ucbrowser_appname);
        appDescriptionText.setText(R.string.ucbrowser_description);
        downloadTitleText.setText(R.string.download_ucbrowser_title);
        downloadText.setText(R.string.download_ucbrowser_text);
		// Sent once per onCreate, so recreating the activity records another "active" event.
		AnalyticsHelper.trackEvent(getApplicationContext(), "active", "applist");
    }

    @Override
    protected void onStart() {
    	super.onStart();
		// Called after super.onStart and mirrored in onStop before super.onStop, so the tracker's
		// activity session matches the visible period.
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
        // Only ActivityNotFoundException is turned into false; any other exception from parsing or
        // starting propagates to the caller.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // NEW_TASK is required because callers pass an application context, and starting an
            // activity from a non-activity context without it throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // For example, a device with no app handling market: links lands here, and the caller
            // still tracks and finishes.
            return false;
        }
    }

    /**
     * Launch the UC Browser application.
     * @param context the context.
     */
    public static void launchUcBrowser(Context context) {
        // Every Exception from startActivity is swallowed, so if the browser was removed after the
        // installed check, the click only records the event and closes the screen.
        try {
            Intent intent = new Intent();
            intent.setAction("com.UCMobile.intent.action.INVOKE");
            // Uses the same INVOKE action that isUcBrowserInstalled resolved, so a positive check
            // and a launch target agree.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

}

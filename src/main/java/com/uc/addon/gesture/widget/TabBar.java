/*
 * A row of equal-width text tabs above an indicator bar that sits under the selected tab at 60% of
 * its width. addTab builds each title and selects the first tab. selectTab moves the indicator by
 * recomputing its left margin and sliding it from the old spot, and onMeasure recomputes the
 * margin on every measure. Taps go through TabBarClickListener, which reads tabs, selectedIndex
 * and listener directly.
 */
package com.uc.addon.gesture.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.addon.gesture.R;

import java.util.ArrayList;
import java.util.List;

public class TabBar extends LinearLayout {

	/**
	 * Holds WidgetTextHolder entries in the order added; the list index is the tab number.
	 */
	List tabs = new ArrayList();
	/**
	 * -1 until the first tab is added.
	 */
	int selectedIndex = -1;
	private View indicator;
	private LinearLayout tabRow, indicatorRow;
	private Drawable indicatorDrawable = new ColorDrawable(Color.RED);
	private int indicatorHeight = LayoutParams.WRAP_CONTENT;
	private float textSize = 17.33f;
	private int textColor = Color.WHITE;
	private int indicatorMargin = 1;
	TabSelectListener listener;
	private OnClickListener tabClickListener = new TabBarClickListener(this);

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabRow = new LinearLayout(context);
		indicator = new ImageView(context);
		indicatorRow = new LinearLayout(context);
		// Zero height with weight 1 lets the tab row take whatever height the indicator row
		// leaves.
		addView(tabRow, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1));
		indicator.setBackgroundDrawable(indicatorDrawable);
		indicatorRow.addView(indicator);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, indicatorHeight);
		lp.bottomMargin = indicatorMargin;
		addView(indicatorRow, lp);
	}

	public TabBar(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public TabBar(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (tabs.size() > 0 && selectedIndex >= 0) {
			// 这里使指示器的宽度为选项卡的百分比60%
			layoutIndicator();
		}
	}

	private void layoutIndicator() {
		int parentWidth = getMeasuredWidth();
		// Example: measured width 300 with 3 tabs gives tabWidth 100, indicator width 60 and left
		// margin 20 + selectedIndex * 100, so tab 2 starts at 220.
		float tabWidth = parentWidth / tabs.size();
		float width = tabWidth * 0.6f;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator
				.getLayoutParams();
		lp.width = (int) width;
		lp.height = LayoutParams.FILL_PARENT;
		lp.leftMargin = (int) ((tabWidth - width) / 2 + selectedIndex
				* tabWidth);
		indicator.setLayoutParams(lp);
	}

	public final void addTab(Context context, String title) {
		Resources resources = getResources();
		WidgetTextHolder tab = new WidgetTextHolder();
		tab.title = new TextView(context);
		tab.title.setText(title);
		tab.title.setTextSize(textSize);
		tab.title.setTextColor(textColor);
		tab.title.setShadowLayer(
				resources.getDimensionPixelSize(R.dimen.text_shadow_size), 0, 0,
				resources.getColor(R.color.text_shadow_color));
		tab.title.setGravity(Gravity.CENTER);
		tabs.add(tab);
		tab.title.setOnClickListener(tabClickListener);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				0, LayoutParams.FILL_PARENT, 1);
		lp.gravity = Gravity.CENTER_VERTICAL;
		tabRow.addView(tab.title, lp);
		// The first tab added becomes selected; later tabs leave the selection alone.
		if (selectedIndex < 0) {
			selectTab(0);
		}
	}

	public final void selectTab(int index) {
		if (index < tabs.size() && index >= 0) {
			int lastIndex = selectedIndex;
			selectedIndex = index;
			float tabWidth = getWidth()
					/ tabs.size();
			float width = tabWidth * 0.6f;
			layoutIndicator();
			// fromX is the old margin minus the new one. Example with tabWidth 100: moving from
			// tab 0 to tab 2 gives 20 - 220 = -200, so the indicator starts 200 px to the left and
			// slides into place over 300 ms.
			int fromX = (int) (lastIndex * tabWidth + (tabWidth - width) / 2)
					- (int) ((tabWidth - width) / 2 + index * tabWidth);
			TranslateAnimation animation = new TranslateAnimation(fromX, 0, 0, 0);
			animation.setDuration(300);
			indicator.startAnimation(animation);
		}
	}

	public final void setIndicatorDrawable(Drawable drawable) {
		indicatorDrawable = drawable;
		indicator.setBackgroundDrawable(indicatorDrawable);
	}

	public final void setIndicatorHeight(int height) {
		indicatorHeight = height;
		LayoutParams lp = (LayoutParams) indicatorRow.getLayoutParams();
		// Only the row's height changes; layoutIndicator makes the indicator fill it.
		lp.height = height;
		indicatorRow.setLayoutParams(lp);
	}

	public final void setTabSelectListener(TabSelectListener listener) {
		this.listener = listener;
	}

}

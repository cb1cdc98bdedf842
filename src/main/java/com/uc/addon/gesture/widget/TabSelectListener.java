package com.uc.addon.gesture.widget;

/**
 * Set on a TabBar with setTabSelectListener and called on every tab click.
 */
public interface TabSelectListener {

	/**
	 * 当选项卡被选择时的回调。
	 * @param index 选项卡的编号，从0开始，按添加顺序编号
	 * @param changed 是否从一个选项卡切换到了另一个选项卡
	 */
	public void onTabSelected(int index, boolean changed);

}

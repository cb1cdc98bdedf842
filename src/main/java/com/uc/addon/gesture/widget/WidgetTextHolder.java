package com.uc.addon.gesture.widget;

import android.widget.TextView;

/**
 * Holds a text view so that it can be reused.
 */
final class WidgetTextHolder {
    /**
     * Null until assigned; the holder is kept so the same text view can be reused.
     */
    TextView title;
}

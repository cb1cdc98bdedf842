package com.uc.addon.info;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sizes and drawables for the info screen, which builds its views in code.
 */
final class InfoViewHelper {

    /** dp to pixels, rounded. */
    static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The asset decoded as a drawable, or null when it can't be read. */
    static Drawable assetDrawable(Resources res, AssetManager assets, String file) {
        try {
            InputStream in = assets.open(file);
            try {
                return new BitmapDrawable(res, BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Shows the first asset while pressed and the second otherwise. */
    static Drawable pressableDrawable(Resources res, AssetManager assets, String pressedFile, String normalFile) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_pressed }, assetDrawable(res, assets, pressedFile));
        drawable.addState(new int[0], assetDrawable(res, assets, normalFile));
        return drawable;
    }
}

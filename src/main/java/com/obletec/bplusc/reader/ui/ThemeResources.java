/*
 * Looks up colours and drawables through the application context that AppContextHolder returns, so
 * callers need no Context of their own.
 */
package com.obletec.bplusc.reader.ui;

import android.graphics.drawable.Drawable;

import com.obletec.bplusc.httpservice.common.AppContextHolder;

/**
 * Colours and drawables of the app's theme.
 */
public class ThemeResources {

    public static int getColor(int resId) {
        return AppContextHolder.getContext().getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return AppContextHolder.getContext().getResources().getDrawable(resId);
    }
}

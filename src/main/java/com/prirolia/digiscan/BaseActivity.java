/*
 * A list screen base that closes itself on every resume unless the session stores both a login and
 * a password, and sets RGBA_8888 format with dithering on its window when attached.
 */
package com.prirolia.digiscan;

import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.view.Window;
import android.view.WindowManager;

public class BaseActivity extends ListActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Close the screen when the session login or password is missing
        SharedPreferences prefsSession = getSharedPreferences("Session", Context.MODE_PRIVATE);
        if (prefsSession != null) {
            // getString returns the default "" for an absent key, so a missing value and an empty
            // one both finish the activity.
            if ("".equals(prefsSession.getString("lg", ""))
                    || "".equals(prefsSession.getString("pw", ""))) {
                finish();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888); //For All Devices
        window.setFlags(WindowManager.LayoutParams.FLAG_DITHER, WindowManager.LayoutParams.FLAG_DITHER);
    }

}

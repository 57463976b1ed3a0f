/*
 * Loads the native plasma library on class initialization; setBitmap is implemented natively.
 */
package com.example.plasma;

import android.graphics.Bitmap;

class AnimRender {
    static {
        System.loadLibrary("plasma");
    }

    public static native void setBitmap(Bitmap bitmap);    
}

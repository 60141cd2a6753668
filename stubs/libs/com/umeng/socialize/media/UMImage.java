// Stand-in for Umeng share's UMImage (share service, not served by Maven Central): an image to share;
// asFileImage() writes it to a PNG in the cache folder for the system share sheet.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UMImage {
    /** Read only by the WeChat upload, which the stand-in has not. */
    public boolean isLoadImgByCompress;
    private final Context context;
    private final Bitmap bitmap;
    private final int resId;

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.bitmap = null;
        this.resId = resId;
    }

    /**
     * Ignored here; the library's image keeps the thumbnail for the share.
     */
    public void setThumb(UMImage thumb) {
    }

    /** The image as a file, or null when it cannot be decoded or written. */
    public File asFileImage() {
        Bitmap image = bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), resId);
        if (image == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            return image.compress(Bitmap.CompressFormat.PNG, 100, out) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}

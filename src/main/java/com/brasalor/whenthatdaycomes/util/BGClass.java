package com.brasalor.whenthatdaycomes.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brasalor.whenthatdaycomes.model.BGImages;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Loads a day's background: a string of digits is an index into BGImages, any other string names
 * a picture of the user's own that GalleryActivity kept in the app's files.
 */
public class BGClass {

    /**
     * Decodes the background with the given sample size (1 full, 4 preview, 16 thumbnail). An
     * empty background gives a random built-in image, as on the day screen.
     */
    public static Bitmap getBG(Context context, String bg, int sampleSize) {
        // inSampleSize 4 keeps one pixel in four each way: a 40-pixel-wide picture decodes 10
        // pixels wide.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        BGImages bgImages = new BGImages();
        if (bg == null || bg.isEmpty()) {
            bg = String.valueOf(bgImages.getRandomPos());
        }
        // Only an all-digit string counts as an index, so "bg_" names from GalleryActivity fall
        // through to the files directory.
        if (Pattern.matches("^[0-9]+$", bg)) {
            int bgResId = bgImages.getResID(Integer.parseInt(bg));
            return BitmapFactory.decodeResource(context.getResources(), bgResId, options);
        }
        // decodeFile gives null when the named file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(new File(context.getFilesDir(), bg).getAbsolutePath(), options);
    }
}

package com.ixdator.flyeffectphotoeditorflycamera;

import android.graphics.Bitmap;

import java.io.File;

/**
 * The bitmaps and file handed between screens. The photo and the frame are put here by the part
 * of the app that picks and edits a photo.
 */
public class BitmapStore {

    /** The photo that a scene places. */
    public static Bitmap originalBitmap;
    /** The photo that the fly camera shows. */
    public static Bitmap editedBitmap;
    /** The frame image that the fly camera's photo lies over. */
    public static Bitmap resultBitmap;
    /** The last capture. */
    public static Bitmap previewBitmap;
    /** The last saved file. */
    public static File outputFile;
    public static Bitmap[] frameBitmaps = new Bitmap[1];
    public static Bitmap[] undoBitmaps = new Bitmap[1];
}

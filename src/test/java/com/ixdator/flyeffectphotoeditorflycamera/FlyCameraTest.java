/*
 * Robolectric tests of the fly camera screen. start resets the static brush width and puts a blue
 * 200×300 photo and a red 100×200 frame into BitmapStore before building vibhavapps_fly_camera, so
 * each test begins alike. One test erases, undoes and redoes a stroke, saves once with the folder
 * blocked and once for real, then follows the share intent; the other checks how the brush bar and
 * its buttons set the static brush sizes.
 */
package com.ixdator.flyeffectphotoeditorflycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FlyCameraTest {

    private vibhavapps_fly_camera activity;
    private File saved;

    @Before
    public void start() {
        // strokeWidth is static and brushSizeRules changes it, so without the reset a test run
        // after it would start with a different width.
        DrawingView.strokeWidth = 30;
        BitmapStore.editedBitmap = solid(200, 300, Color.BLUE);
        BitmapStore.resultBitmap = solid(100, 200, Color.RED);
        activity = Robolectric.buildActivity(vibhavapps_fly_camera.class).setup().get();
    }

    @After
    public void deleteSaved() {
        if (saved != null) {
            saved.delete();
        }
    }

    /**
     * Also used by MyCreationTest and ScenesTest to make plain images.
     */
    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Clicks with a plain file standing where the save folder goes, so the JPEG can't be written. */
    static void saveBlocked(String folder, View doneButton) throws IOException {
        File blocker = new File("/sdcard", folder);
        // Removes a leftover file or empty folder, so the blocker can be created.
        blocker.delete();
        blocker.getParentFile().mkdirs();
        new FileOutputStream(blocker).close();
        try {
            doneButton.performClick();
        } finally {
            // Removed even if the click throws, so later saves can create the folder.
            blocker.delete();
        }
    }

    private static int alphaAt(View view, int x, int y) {
        // Renders the view as it would appear on screen, including the brush circle if a stroke is
        // in progress.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return Color.alpha(shot.getPixel(x, y));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void erasesUndoesRedoesSavesAndShares() throws IOException {
        Bitmap frame = ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap();
        assertEquals(250, frame.getWidth());
        assertEquals(300, frame.getHeight());

        // With the 30 px brush, a stroke along y = 150 from x = 20 to x = 230 clears the band y
        // 135 to 165, so (125,150) goes transparent and (125,20) stays opaque.
        touch(activity.drawView, MotionEvent.ACTION_DOWN, 20, 150);
        touch(activity.drawView, MotionEvent.ACTION_MOVE, 230, 150);
        touch(activity.drawView, MotionEvent.ACTION_UP, 230, 150);
        assertEquals(0, alphaAt(activity.drawView, 125, 150));
        assertEquals(255, alphaAt(activity.drawView, 125, 20));
        activity.undoButton.performClick();
        assertEquals(255, alphaAt(activity.drawView, 125, 150));
        activity.redoButton.performClick();
        assertEquals(0, alphaAt(activity.drawView, 125, 150));

        saveBlocked("Fly Camera Photo", activity.doneButton);
        // A failed save starts no screen and only shows the failure toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Image could not be saved to SD-Card/Fly Camera Photo", ShadowToast.getTextOfLatestToast());
        // the screen stays, and drawing goes on
        touch(activity.drawView, MotionEvent.ACTION_DOWN, 20, 250);
        touch(activity.drawView, MotionEvent.ACTION_MOVE, 230, 250);
        touch(activity.drawView, MotionEvent.ACTION_UP, 230, 250);
        assertEquals(0, alphaAt(activity.drawView, 125, 250));

        // The blocker is gone, so this save succeeds and opens the share screen with the file's
        // path.
        activity.doneButton.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(vibhavapps_share_image.class.getName(), share.getComponent().getClassName());
        saved = new File(share.getStringExtra("path"));
        assertEquals(new File("/sdcard/Fly Camera Photo"), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(BitmapStore.previewBitmap.getWidth(), jpeg.getWidth());
        assertEquals(BitmapStore.previewBitmap.getHeight(), jpeg.getHeight());
        // the frame shows through the erased stroke, the photo elsewhere
        assertTrue(Color.red(jpeg.getPixel(125, 150)) > 200);
        assertTrue(Color.blue(jpeg.getPixel(125, 20)) > 200);
        assertEquals("Image Saved successfully To SD-Card/Fly Camera Photo", ShadowToast.getTextOfLatestToast());

        // Built from the same intent, so it decodes the file just saved.
        vibhavapps_share_image shareScreen = Robolectric.buildActivity(vibhavapps_share_image.class, share).setup().get();
        assertEquals(jpeg.getWidth(), ((BitmapDrawable) shareScreen.savedImage.getDrawable()).getBitmap().getWidth());
        shareScreen.shareButton.performClick();
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void brushSizeRules() {
        // From progress 5, minus leaves progress 0 and cursorRadius 0 while strokeWidth keeps the
        // 30 set in start.
        activity.brushSizeBar.setProgress(5);
        activity.minusButton.performClick();
        assertEquals(0, activity.brushSizeBar.getProgress());
        assertEquals(30, DrawingView.strokeWidth);
        assertEquals(0, DrawingView.cursorRadius);

        // From 15, plus sets both sizes to 25, and setting the progress directly copies 60 into
        // both.
        activity.brushSizeBar.setProgress(15);
        activity.plusButton.performClick();
        assertEquals(25, DrawingView.strokeWidth);
        assertEquals(25, DrawingView.cursorRadius);
        activity.brushSizeBar.setProgress(60);
        assertEquals(60, DrawingView.strokeWidth);
        assertEquals(60, DrawingView.cursorRadius);
    }
}

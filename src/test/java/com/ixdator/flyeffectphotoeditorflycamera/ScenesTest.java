/*
 * Robolectric tests of the scene screens. openScene puts a white 200×260 photo in BitmapStore,
 * builds the scenes list, taps a scene and builds vibhavapps_scene1 from the intent the list
 * started. One test places, drags and saves the photo in scene 5 and checks scene 0's different
 * layout and its back button; the other checks the edge fade of applyBlurFrame.
 */
package com.ixdator.flyeffectphotoeditorflycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    private File saved;

    @After
    public void deleteSaved() {
        if (saved != null) {
            saved.delete();
        }
    }

    private static vibhavapps_scene1 openScene(int index) {
        BitmapStore.originalBitmap = FlyCameraTest.solid(200, 260, Color.WHITE);
        vibhavapps_scenes_activity list = Robolectric.buildActivity(vibhavapps_scenes_activity.class).setup().get();
        // The scenes asset folder is expected to hold 11 images.
        assertEquals(11, list.sceneGrid.getAdapter().getCount());
        list.sceneGrid.performItemClick(null, index, index);
        assertEquals(index, vibhavapps_scenes_activity.selectedIndex);
        // The list finishes itself once a scene is picked.
        assertTrue(list.isFinishing());
        Intent next = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(vibhavapps_scene1.class, next).setup().get();
    }

    private static int sceneColor(vibhavapps_scene1 scene) {
        // Pixel (10,10) of the scene image tells which scene is showing.
        return ((BitmapDrawable) scene.imageView.getDrawable()).getBitmap().getPixel(10, 10);
    }

    @Test
    public void placesDragsSavesAndGoesBack() throws IOException {
        vibhavapps_scene1 scene = openScene(5);
        // In scene 5 the placed photo sits directly in rootLayout and the scene image reads
        // magenta.
        assertSame(scene.rootLayout, vibhavapps_scene1.drawnViews.get(0).getParent());
        assertEquals(Color.MAGENTA, sceneColor(scene));

        View photo = vibhavapps_scene1.drawnViews.get(0);
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 30, 0));
        // A move from (10,10) to (40,30) shifts the photo by 30 and 20.
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(20, photo.getTranslationY(), 0.01);

        // With the Scenes Photo folder blocked, no screen starts and the failure toast shows; the
        // next click saves.
        FlyCameraTest.saveBlocked("Scenes Photo", scene.doneButton);
        assertNull(shadowOf(scene).getNextStartedActivity());
        assertEquals("Image could not be saved to SD-Card/Scenes Photo", ShadowToast.getTextOfLatestToast());
        scene.doneButton.performClick();
        Intent share = shadowOf(scene).getNextStartedActivity();
        assertEquals(vibhavapps_share_image.class.getName(), share.getComponent().getClassName());
        saved = new File(share.getStringExtra("path"));
        assertEquals(new File("/sdcard/Scenes Photo"), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The saved JPEG has the size of the capture kept in BitmapStore.previewBitmap.
        assertEquals(BitmapStore.previewBitmap.getWidth(), jpeg.getWidth());
        assertEquals(BitmapStore.previewBitmap.getHeight(), jpeg.getHeight());

        vibhavapps_scene1 again = openScene(0);
        // In scene 0 the photo sits inside frame instead, and the scene image reads red.
        assertSame(again.frame, vibhavapps_scene1.drawnViews.get(0).getParent());
        assertEquals(Color.RED, sceneColor(again));
        // Back from a scene starts the scenes list again, since the list finished itself.
        again.backButton.performClick();
        assertEquals(vibhavapps_scenes_activity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blurFrameFadesTheEdges() {
        Bitmap blurred = vibhavapps_scene1.applyBlurFrame(FlyCameraTest.solid(200, 200, Color.BLUE), 30);
        // the blur reaches the corners only as a trace
        assertTrue(Color.alpha(blurred.getPixel(0, 0)) < 5);
        assertTrue(Color.alpha(blurred.getPixel(199, 199)) < 5);
        // The centre stays fully opaque.
        assertEquals(255, Color.alpha(blurred.getPixel(100, 100)));
    }
}

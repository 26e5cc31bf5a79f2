/*
 * Robolectric tests of the saved-images screens. saveImages writes two JPEGs into each of the Fly
 * Camera Photo and Scenes Photo folders, named by times 1000 and 2000, and deleteImages removes
 * them. One test checks the loading dialog, the two tabs and their newest-first grids, the tab
 * switch and the intent a grid tap sends; the other drives vibhavapps_grid_image_display directly
 * to share, refuse and confirm a delete, and go back.
 */
package com.ixdator.flyeffectphotoeditorflycamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    /**
     * Names carry the save time, as the fragments expect when they sort by name.
     */
    private final File[] fly = {new File("/sdcard/Fly Camera Photo/Image-1000.jpg"),
            new File("/sdcard/Fly Camera Photo/Image-2000.jpg")};
    private final File[] scenes = {new File("/sdcard/Scenes Photo/Image-1000.jpg"),
            new File("/sdcard/Scenes Photo/Image-2000.jpg")};

    @Before
    public void saveImages() throws IOException {
        // fly[1] alone is 60 px wide, so a test can tell from the shown bitmap's width which file
        // a screen opened.
        for (File file : new File[]{fly[0], fly[1], scenes[0], scenes[1]}) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                FlyCameraTest.solid(file == fly[1] ? 60 : 40, 30, Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    @After
    public void deleteImages() {
        for (File file : new File[]{fly[0], fly[1], scenes[0], scenes[1]}) {
            file.delete();
        }
    }

    /**
     * Index 1 holds the later time, so this is the order the fragments show: Image-2000 then
     * Image-1000.
     */
    private static String[] newestFirst(File[] files) {
        return new String[]{files[1].getPath(), files[0].getPath()};
    }

    /**
     * Reads the paths back through the adapter, the same values getItem gives the grid.
     */
    private static String[] listed(FlyCreationFragment fragment) {
        String[] paths = new String[fragment.imageGrid.getAdapter().getCount()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = (String) fragment.imageGrid.getAdapter().getItem(i);
        }
        return paths;
    }

    @Test
    public void showsTabsOfSavedImagesAndOpensOne() {
        vibhavapps_my_creation activity = Robolectric.buildActivity(vibhavapps_my_creation.class).setup().get();
        // The loading dialog is up right after setup and gone after two seconds of main-looper
        // time.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Child 0 of the scroll view is the tab strip, holding one TextView per page.
        ViewGroup tabs = (ViewGroup) activity.slidingTabs.getChildAt(0);
        TextView flyTab = (TextView) tabs.getChildAt(0);
        TextView scenesTab = (TextView) tabs.getChildAt(1);
        assertEquals("Fly Camera", flyTab.getText().toString());
        assertEquals("Scenes", scenesTab.getText().toString());
        assertArrayEquals(newestFirst(fly), listed(activity.firstFragment));
        assertArrayEquals(newestFirst(scenes), listed(activity.secondFragment));

        scenesTab.performClick();
        // Lets queued main-thread work run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SharedState.sharedPager.getCurrentItem());
        assertEquals(View.INVISIBLE, vibhavapps_my_creation.line1Layout.getVisibility());
        assertEquals(View.VISIBLE, vibhavapps_my_creation.line2Layout.getVisibility());
        assertNotEquals(flyTab.getCurrentTextColor(), scenesTab.getCurrentTextColor());

        // Position 1 of the newest-first list is Scenes Photo/Image-1000.jpg; the intent carries
        // that position and the whole newest-first list.
        activity.secondFragment.imageGrid.performItemClick(null, 1, 1);
        Intent display = shadowOf(activity).getNextStartedActivity();
        assertEquals(vibhavapps_grid_image_display.class.getName(), display.getComponent().getClassName());
        assertEquals(1, display.getIntExtra("position", -1));
        assertArrayEquals(newestFirst(scenes), display.getStringArrayExtra("filepath"));
    }

    private ActivityController<vibhavapps_grid_image_display> display(int position) {
        // Sets imageFiles oldest first, as a grid tap in the fragment does, before building the
        // screen.
        FlyCreationFragment.imageFiles = fly.clone();
        Intent intent = new Intent().putExtra("position", position).putExtra("filepath", newestFirst(fly));
        return Robolectric.buildActivity(vibhavapps_grid_image_display.class, intent).setup();
    }

    private static void answerDelete(vibhavapps_grid_image_display activity, int button) {
        activity.deleteButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Runs whatever the button's handler queued on the main thread before the test checks
        // files.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedImageSharesDeletesAndGoesBack() {
        vibhavapps_grid_image_display activity = display(0).get();
        // Position 0 is the newest file, fly[1], recognised by its 60 px width.
        assertEquals(60, ((BitmapDrawable) activity.finalImage.getDrawable()).getBitmap().getWidth());
        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(fly[1]), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Cancelling keeps the file and starts no screen.
        answerDelete(activity, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(fly[1].exists());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Confirming deletes only the shown file and returns to vibhavapps_my_creation.
        answerDelete(activity, DialogInterface.BUTTON_POSITIVE);
        assertFalse(fly[1].exists());
        assertTrue(fly[0].exists());
        assertEquals(vibhavapps_my_creation.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ActivityController<vibhavapps_grid_image_display> other = display(1);
        // Back from position 1 also returns to vibhavapps_my_creation.
        other.get().backSaveButton.performClick();
        assertEquals(vibhavapps_my_creation.class.getName(),
                shadowOf(other.get()).getNextStartedActivity().getComponent().getClassName());
        // left before the loading dialog's timeout, which must not outlive the screen
        other.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

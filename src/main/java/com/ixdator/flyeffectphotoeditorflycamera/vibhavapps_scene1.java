/*
 * Composes the user's photo onto a scene image chosen on the scenes screen and saves the result as
 * a JPEG. onCreate lists and decodes every image in the assets scenes folder and shows the one at
 * vibhavapps_scenes_activity.selectedIndex as the background. It then adds a soft-edged copy of
 * BitmapStore.originalBitmap as a touch-handled view, placed in the inner frame or directly in the
 * root layout depending on that index. Done captures the root layout into
 * BitmapStore.previewBitmap and saves it through saveBitmap into the Scenes folder. On success it
 * opens the share screen with the file path.
 */
package com.ixdator.flyeffectphotoeditorflycamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class vibhavapps_scene1 extends Activity {

    /**
     * Asset-relative paths of the form scenes/<name>, in the order AssetManager.list returns them;
     * sceneBitmaps holds their decoded images at the same indices.
     */
    ArrayList<String> scenePaths = new ArrayList<>();
    ArrayList<Bitmap> sceneBitmaps = new ArrayList<>();
    ImageView imageView,doneButton,backButton;
    Bitmap selectedBitmap, bitmap;
    static String folderName;
    RelativeLayout rootLayout;
    /**
     * Every added photo view; static so other code can reach it, and replaced by a new list on
     * each onCreate.
     */
    public static ArrayList<View> drawnViews;
    FrameLayout frame;
    int screenWidth, screenHeight;

    /**
     * Result of the last saveBitmap call: the written file, or null when writing failed.
     */
    static File savedFile ;

    /**
     * Writes a JPEG at quality 90 under /sdcard/folderName, sized to BitmapStore.previewBitmap;
     * both must be set first. The path ends up in savedFile; when the JPEG can't be written, the
     * partial file is deleted and savedFile is null.
     */
    public static void saveBitmap(Bitmap bitmap){
        File f = new File("/sdcard/"+folderName);
        f.mkdirs();

        Bitmap result = Bitmap.createScaledBitmap(bitmap, BitmapStore.previewBitmap.getWidth(), BitmapStore.previewBitmap.getHeight(), false);

        // The timestamp gives each save its own name; if a file with that name already exists, it
        // is removed first.
        savedFile = new File(f, "Image-" + System.currentTimeMillis() + ".jpg");
        if (savedFile.exists ()) {
            savedFile.delete ();
        }
        try {
            FileOutputStream out = new FileOutputStream(savedFile);
            // compress signals failure by returning false, so the flag becomes an exception and
            // reaches the cleanup in the catch.
            boolean written = result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            if (!written) {
                throw new IOException("The JPEG could not be written to " + savedFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            savedFile.delete();
            savedFile = null;
        }
    }

    /**
     * The drawing cache must be enabled and built before getDrawingCache returns the rendered
     * layout, which is then passed through Bitmap.createBitmap.
     */
    public Bitmap captureLayout(RelativeLayout relativeLayout) {
        relativeLayout.setDrawingCacheEnabled(true);
        relativeLayout.buildDrawingCache();
        relativeLayout.getDrawingCache();
        return Bitmap.createBitmap(relativeLayout.getDrawingCache(true));
    }

    /**
     * Returns a same-size bitmap whose edges fade out. A rectangle inset by borderSize on every
     * side is drawn with a blur of radius borderSize, then bmp is drawn over it with SRC_IN, so
     * the photo shows only where that blurred rectangle has alpha. For a 400x300 bitmap and
     * borderSize 30, the rectangle runs from (30,30) to (370,270), and its edge blurs across about
     * 30 pixels either side.
     */
    public static Bitmap applyBlurFrame(Bitmap bmp, int borderSize) {
        Bitmap output = Bitmap.createBitmap(bmp.getWidth(),
                bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
//bmp is a Bitmap

        paint.setMaskFilter(new BlurMaskFilter(borderSize, BlurMaskFilter.Blur.NORMAL));

        Path path = new Path();
        path.moveTo(borderSize, borderSize);
        path.lineTo(canvas.getWidth() - borderSize, borderSize);
        path.lineTo(canvas.getWidth() - borderSize, canvas.getHeight() - borderSize);
        path.lineTo(borderSize, canvas.getHeight() - borderSize);
        path.lineTo(borderSize, borderSize);
        path.close();
        canvas.drawPath(path, paint);
        // SRC_IN keeps the photo's colour scaled by the alpha already on the canvas, so the
        // blurred rectangle acts as the mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        float left = 0.3f;
        float top = 0.1f;
        canvas.drawBitmap(bmp, left, top, paint);

        return output;
    }

    /**
     * Adds the faded photo, filling the inner frame, and records the view in drawnViews.
     */
    private void addBlurView() {
        ImageView view = new ImageView(this);
        selectedBitmap = BitmapStore.originalBitmap;
        Bitmap blurBitmap = applyBlurFrame(selectedBitmap, 30);
        view.setImageBitmap(blurBitmap);
        view.setOnTouchListener(new TouchListeners.ViewTouchListener());
        frame.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        drawnViews.add(view);
    }
    /**
     * Same as addBlurView, but the view fills rootLayout instead of the inner frame.
     */
    private void addBlurViewToRoot() {
        ImageView view = new ImageView(this);
        selectedBitmap = BitmapStore.originalBitmap;
        Bitmap blurBitmap = applyBlurFrame(selectedBitmap, 30);
        view.setImageBitmap(blurBitmap);
        view.setOnTouchListener(new TouchListeners.ViewTouchListener());
        rootLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        drawnViews.add(view);
    }

    @Override
    public void onBackPressed() {
        // Back always starts the scenes screen and finishes this one.
        Intent backScene = new Intent(this, vibhavapps_scenes_activity.class);
        startActivity(backScene);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vibhavapps_scene1);
        imageView = findViewById(R.id.s1_img);
        doneButton = findViewById(R.id.s_done);
        rootLayout = findViewById(R.id.rl_s1root);
        frame = findViewById(R.id.fl);
        backButton = findViewById(R.id.btn_bb);
        // A fresh list on every onCreate, so it holds only this instance's views.
        drawnViews = new ArrayList<View>();
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Environment.getExternalStorageState();
        try {
            // If listing fails, scenePaths stays empty and nothing is decoded, so the lookup at
            // selectedIndex below has no entry to return.
            String[] filelist = getAssets().list("scenes");
            scenePaths = new ArrayList<String>();
            for (String partialPath : filelist)
                scenePaths.add("scenes" + File.separator + partialPath);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        sceneBitmaps.clear();
        for (int i = 0; i < scenePaths.size(); i++) {
            try {
                InputStream in = getAssets().open(scenePaths.get(i));
                // A failed open leaves bitmap holding the previous scene's image, or null for the
                // first, and that value is still added so the indices stay aligned with
                // scenePaths.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            sceneBitmaps.add(bitmap);
        }

        // Slot 0 of both the frame and undo stores starts as the original photo.
        selectedBitmap = BitmapStore.originalBitmap;
        BitmapStore.frameBitmaps[0] = selectedBitmap;
        BitmapStore.undoBitmaps[0] = selectedBitmap;

        // Indices 0 to 4, 9 and 10 place the photo in the inner frame; every other index places it
        // on the root layout.
        if (vibhavapps_scenes_activity.selectedIndex == 1 || vibhavapps_scenes_activity.selectedIndex == 2
                || vibhavapps_scenes_activity.selectedIndex == 3 || vibhavapps_scenes_activity.selectedIndex == 4
                || vibhavapps_scenes_activity.selectedIndex == 9 || vibhavapps_scenes_activity.selectedIndex == 10
                || vibhavapps_scenes_activity.selectedIndex == 0) {
            addBlurView();
        } else
            addBlurViewToRoot();

        // selectedIndex must be below the number of decoded scenes.
        imageView.setImageBitmap(sceneBitmaps.get(vibhavapps_scenes_activity.selectedIndex));

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Must be set before saveBitmap, which sizes its output from it.
                BitmapStore.previewBitmap = captureLayout(rootLayout);

                folderName = getResources().getString(R.string.Scenes_photo);
                saveBitmap(BitmapStore.previewBitmap);
                // On failure the screen stays open so the user can try Done again.
                if (savedFile == null) {
                    Toast.makeText(getApplicationContext(), "Image could not be saved to SD-Card/" + folderName, Toast.LENGTH_SHORT).show();
                    return;
                }
                BitmapStore.outputFile = savedFile;
                Intent share1 = new Intent(vibhavapps_scene1.this, vibhavapps_share_image.class);
                share1.putExtra("path", savedFile.getAbsolutePath());
                startActivity(share1);

                Toast.makeText(getApplicationContext(), "Image Saved successfully To SD-Card/" + folderName, Toast.LENGTH_SHORT).show();

                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}

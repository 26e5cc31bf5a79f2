/*
 * Lets the user paint over an edited photo laid on an enlarged frame image, then saves the
 * composed screen as a JPEG and passes its path to the share screen. onCreate reads the edited
 * photo and the frame bitmap from BitmapStore. It sizes the frame, the overlay layout and a
 * DrawingView to the enlarged frame, and wires the buttons to undo, redo and brush size. The Done
 * handler captures the root layout into BitmapStore.previewBitmap, sets folderName and calls
 * saveBitmap. The static savedFile that saveBitmap leaves behind decides between a failure toast
 * and opening the share screen.
 */
package com.ixdator.flyeffectphotoeditorflycamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class vibhavapps_fly_camera extends Activity
{
    /**
     * Read by the static saveBitmap; the Done handler sets it just before each save.
     */
    static String folderName;
    /**
     * Set in onCreate from the display metrics; the height is the display height minus 200 pixels,
     * so 1920 gives 1720.
     */
    public static int screenWidth, canvasHeight;
    ImageView backgroundImage, doneButton, undoButton, redoButton;
    ImageView backButton, minusButton, plusButton;
    LinearLayout linearLayout;
    Bitmap photoBitmap,frameBitmap;
    /**
     * Size of the enlarged frame bitmap; the frame, the overlay layout and the drawing view are
     * all sized from it.
     */
    int frameWidth, frameHeight;
    DrawingView drawView;
    FrameLayout frame;
    SeekBar brushSizeBar;


    /**
     * Result of the last saveBitmap call: the written file, or null when writing failed.
     */
    static File savedFile ;

    /**
     * Writes the bitmap as a JPEG at quality 90 into a folder under /sdcard named by folderName.
     * folderName and BitmapStore.previewBitmap must both be set before the call, because the
     * folder name and the output size come from them. The written path is left in savedFile. When
     * the JPEG can't be written, the trace is printed, the partial file deleted and savedFile set
     * to null.
     */
    public static void saveBitmap(Bitmap bitmap){
        File f = new File("/sdcard/"+folderName);
        f.mkdirs();

        Bitmap result = Bitmap.createScaledBitmap(bitmap, BitmapStore.previewBitmap.getWidth(), BitmapStore.previewBitmap.getHeight(), false);

        // The timestamp gives each save its own name; if a file with that name already exists, it
        // is removed first so the new JPEG replaces it.
        savedFile = new File(f, "Image-" + System.currentTimeMillis() + ".jpg");
        if (savedFile.exists ()) {
            savedFile.delete ();
        }
        try {
            FileOutputStream out = new FileOutputStream(savedFile);
            // compress reports failure by returning false rather than throwing, so the flag is
            // turned into an exception to reach the same cleanup in the catch.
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
    public Bitmap captureLayout(FrameLayout frameLayout) {
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.buildDrawingCache();
        frameLayout.getDrawingCache();
        return Bitmap.createBitmap(frameLayout.getDrawingCache(true));
    }

    FrameLayout rootLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vibhavapps_fly_camera);

        rootLayout = findViewById(R.id.fl_root);
        backgroundImage = findViewById(R.id.bg_img);
        doneButton = findViewById(R.id.btn_done);
        brushSizeBar = findViewById(R.id.sb_brush_size);
        linearLayout = findViewById(R.id.lin);
        undoButton = findViewById(R.id.btn_undo);
        frame = findViewById(R.id.frame);
        backButton = findViewById(R.id.btn_bck);
        redoButton = findViewById(R.id.btn_redo);
        plusButton = findViewById(R.id.btn_plus);
        minusButton = findViewById(R.id.btn_minus);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For a 1080x1920 display this gives canvasHeight 1720 and screenWidth 1080.
        canvasHeight = metrics.heightPixels-200;
        screenWidth = metrics.widthPixels;

        // Both bitmaps must have been stored by an earlier screen; a null here fails at the
        // scaling below.
        photoBitmap = BitmapStore.editedBitmap;
        frameBitmap = BitmapStore.resultBitmap;

        photoBitmap = Bitmap.createScaledBitmap(photoBitmap, photoBitmap.getWidth(),
                photoBitmap.getHeight(), false);

        // Enlarges the frame by 150 pixels in width and 100 in height, so 600x800 becomes 750x900;
        // every later size in onCreate uses these dimensions.
        frameBitmap = Bitmap.createScaledBitmap(frameBitmap, frameBitmap.getWidth()+150,
                frameBitmap.getHeight()+100, false);

        frameWidth = frameBitmap.getWidth();
        frameHeight = frameBitmap.getHeight();

        frame.setLayoutParams(new FrameLayout.LayoutParams(frameWidth, frameHeight));

        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(frameWidth, frameHeight));
        // The photo is stretched to the frame's size so that the drawing view's bitmap matches its
        // layout bounds.
        Bitmap b = Bitmap.createScaledBitmap(photoBitmap, frameWidth, frameHeight, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(frameWidth, frameHeight);
        drawView = new DrawingView(this, b, frameWidth, frameHeight);
        drawView.setLayoutParams(layoutParams);
        linearLayout.addView(drawView);

        backgroundImage.setImageBitmap(frameBitmap);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Touch on the drawing view is off while capturing and saving, and is turned back
                // on only when saving fails, because on success the activity finishes.
                drawView.setTouch(false);
                // The preview must be set before saveBitmap, which reads its size to scale the
                // output.
                BitmapStore.previewBitmap = captureLayout(rootLayout);

                folderName = getResources().getString(R.string.Fly_camera_photo);
                saveBitmap(BitmapStore.previewBitmap);
                if (savedFile == null) {
                    drawView.setTouch(true);
                    Toast.makeText(getApplicationContext(), "Image could not be saved to SD-Card/" + folderName, Toast.LENGTH_SHORT).show();
                    return;
                }
                BitmapStore.outputFile = savedFile;
                Intent share1 = new Intent(vibhavapps_fly_camera.this, vibhavapps_share_image.class);
                share1.putExtra("path", savedFile.getAbsolutePath());
                startActivity(share1);

                Toast.makeText(getApplicationContext(), "Image Saved successfully To SD-Card/" + folderName, Toast.LENGTH_SHORT).show();

                finish();

            }
        });
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SeekBar clamps progress to its range, so minus stops at zero. strokeWidth
                // changes only when the new size is above 10: 30 becomes 20 and the stroke becomes
                // 20, but 20 becomes 10 and leaves the stroke as it was. cursorRadius always
                // follows.
                brushSizeBar.setProgress(brushSizeBar.getProgress()-10);
                if (brushSizeBar.getProgress() > 10) {
                    DrawingView.strokeWidth = brushSizeBar.getProgress();
                }
                DrawingView.cursorRadius = brushSizeBar.getProgress();
                drawView.invalidate();
            }
        });
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule as minus applies. setProgress also fires onProgressChanged below
                // when the value changes, and that handler applies the same updates.
                brushSizeBar.setProgress(brushSizeBar.getProgress()+10);
                if (brushSizeBar.getProgress() > 10) {
                    DrawingView.strokeWidth = brushSizeBar.getProgress();
                }
                DrawingView.cursorRadius = brushSizeBar.getProgress();
                drawView.invalidate();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        brushSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Sizes of 10 or less keep the previous stroke width, so this screen never sets a
                // stroke of 10 or below; the cursor radius has no such floor.
                if (progress > 10)
                    DrawingView.strokeWidth = progress;
                DrawingView.cursorRadius = progress;
                drawView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Called when user stops moving the progress hanlder
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawView.redo();
            }
        });
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawView.undo();
            }
        });
    }

}

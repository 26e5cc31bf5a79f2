/*
 * Decodes the file whose path arrives in extra "path" into the image view, and on a tap sends a
 * file URI of that same path as a JPEG stream through the system's app chooser.
 */
package com.ixdator.flyeffectphotoeditorflycamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows a newly saved image, whose path comes in extra "path", and shares it.
 */
public class vibhavapps_share_image extends Activity {

    ImageView savedImage, shareButton;
    String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vibhavapps_share_image);
        savedImage = findViewById(R.id.img_share);
        shareButton = findViewById(R.id.btn_share);
        path = getIntent().getStringExtra("path");
        savedImage.setImageBitmap(BitmapFactory.decodeFile(path));

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // A file URI built from the same path the image was decoded from.
                Uri imageUri = Uri.fromFile(new File(path));
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The chooser wraps the send intent, so the user picks the app each time.
                startActivity(Intent.createChooser(share, "Share image using"));
            }
        });
    }
}

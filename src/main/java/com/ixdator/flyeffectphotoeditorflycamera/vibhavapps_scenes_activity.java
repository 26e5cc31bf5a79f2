/*
 * Decodes every image in the assets folder scenes into memory, in the order the asset list gives,
 * and shows them in a grid. A tap stores the position in the static selectedIndex, starts
 * vibhavapps_scene1, which reads it, and finishes this screen.
 */
package com.ixdator.flyeffectphotoeditorflycamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The scenes list: a grid of the images in assets/scenes, listed as vibhavapps_scene1 lists them.
 * Tapping one opens it in vibhavapps_scene1.
 */
public class vibhavapps_scenes_activity extends Activity {

    /** The scene that vibhavapps_scene1 shows. */
    public static int selectedIndex;
    /**
     * Full-size bitmaps, all held while the screen lives; a grid position equals the index here.
     */
    ArrayList<Bitmap> sceneBitmaps = new ArrayList<>();
    GridView sceneGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vibhavapps_scenes);
        sceneGrid = findViewById(R.id.grid_scenes);
        try {
            // An IOException stops the loop, so the grid shows only the scenes decoded before it.
            for (String partialPath : getAssets().list("scenes")) {
                InputStream in = getAssets().open("scenes" + File.separator + partialPath);
                // decodeStream gives null for data it can't decode; that cell then shows no image.
                sceneBitmaps.add(BitmapFactory.decodeStream(in));
                in.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        sceneGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return sceneBitmaps.size();
            }

            @Override
            public Object getItem(int position) {
                return sceneBitmaps.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView == null ? new ImageView(vibhavapps_scenes_activity.this) : (ImageView) convertView;
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageBitmap(sceneBitmaps.get(position));
                return view;
            }
        });
        sceneGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before the next screen starts, since it is read there rather than passed in
                // the intent.
                selectedIndex = position;
                startActivity(new Intent(vibhavapps_scenes_activity.this, vibhavapps_scene1.class));
                // Finishing removes this list from the back stack; ScenesTest checks that the
                // scene's back button starts it afresh.
                finish();
            }
        });
    }
}

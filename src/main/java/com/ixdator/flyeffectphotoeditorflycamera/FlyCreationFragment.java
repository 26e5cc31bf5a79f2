/*
 * Lists the JPEG files of one folder under /sdcard, sorted by name, and shows them newest first in
 * a grid of quarter-size thumbnails. The folder comes from folderNameId, which subclasses
 * override, and onCreateView reads it once through listOldestFirst. A tap copies the listed files
 * into the static imageFiles and starts vibhavapps_grid_image_display with the tapped position and
 * the newest-first paths.
 */
package com.ixdator.flyeffectphotoeditorflycamera;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

/**
 * The "Fly Camera" tab: a grid of the JPEGs saved under /sdcard/Fly_camera_photo, newest first.
 * Tapping one opens it in vibhavapps_grid_image_display.
 */
public class FlyCreationFragment extends Fragment {

    /** The tapped tab's files, oldest first; vibhavapps_grid_image_display reverses it in place. */
    public static File[] imageFiles;
    /**
     * The files as listOldestFirst returned them; the grid shows them in reverse.
     */
    File[] shownFiles;
    GridView imageGrid;

    /** The string resource that names this tab's folder under /sdcard. */
    int folderNameId() {
        return R.string.Fly_camera_photo;
    }

    /** The folder's JPEGs oldest first; their names carry the save time. */
    File[] listOldestFirst() {
        File[] files = new File("/sdcard/" + getString(folderNameId())).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".jpg");
            }
        });
        // listFiles gives null when the folder is missing or can't be read; the grid then stays
        // empty.
        if (files == null) {
            return new File[0];
        }
        // Files sort by path as strings, so Image-1000.jpg comes before Image-2000.jpg.
        Arrays.sort(files);
        return files;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.vibhavapps_creation_grid, container, false);
        imageGrid = root.findViewById(R.id.grid_images);
        shownFiles = listOldestFirst();
        final String[] paths = new String[shownFiles.length];
        for (int i = 0; i < shownFiles.length; i++) {
            // Reverses the order: with two files, paths[0] is shownFiles[1].
            paths[i] = shownFiles[shownFiles.length - 1 - i].getAbsolutePath();
        }
        imageGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.length;
            }

            @Override
            public Object getItem(int position) {
                return paths[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView == null ? new ImageView(getActivity()) : (ImageView) convertView;
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Each side is decoded at a quarter, so a 4000×3000 JPEG becomes a 1000×750
                // thumbnail.
                options.inSampleSize = 4;
                view.setImageBitmap(BitmapFactory.decodeFile(paths[position], options));
                return view;
            }
        });
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A copy, so whatever the display screen does to the array leaves shownFiles as it
                // is.
                imageFiles = shownFiles.clone();
                Intent display = new Intent(getActivity(), vibhavapps_grid_image_display.class);
                // position indexes the newest-first paths, while imageFiles stays oldest first.
                display.putExtra("position", position);
                display.putExtra("filepath", paths);
                startActivity(display);
            }
        });
        return root;
    }
}

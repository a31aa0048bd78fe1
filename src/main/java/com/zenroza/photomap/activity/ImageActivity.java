/*
 * Loads the active image's file into the layout's ImageView with Glide; AppData's active image
 * must be set before this starts, as its path is read in onCreate.
 */
package com.zenroza.photomap.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenroza.photomap.AppData;
import com.zenroza.photomap.R;

/**
 * Shows the active image.
 */
public class ImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ImageView image = findViewById(R.id.image);
        Glide.with(this).load(AppData.getActiveImage().getPath()).into(image);
    }
}

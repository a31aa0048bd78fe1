/*
 * Lists the photos of AppData's active gallery in a horizontal RecyclerView; the gallery must be
 * set before this activity starts, because it is read only once, here in onCreate.
 */
package com.zenroza.photomap.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenroza.photomap.AppData;
import com.zenroza.photomap.R;
import com.zenroza.photomap.view.CarouselAdapter;

/**
 * Shows the photos of the active gallery side by side.
 */
public class CarouselActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carousel);
        RecyclerView carousel = findViewById(R.id.carousel);
        // With reverseLayout false, the first gallery entry is at the start edge.
        carousel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        carousel.setAdapter(new CarouselAdapter(AppData.getActiveGallery()));
    }
}

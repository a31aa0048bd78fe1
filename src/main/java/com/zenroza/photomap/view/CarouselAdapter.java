/*
 * Feeds a RecyclerView carousel from a list of image entries. Each row inflates the carousel_item
 * layout, keeps its root as an ImageView, and has Glide load the entry's path into it on bind.
 */
package com.zenroza.photomap.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenroza.photomap.R;
import com.zenroza.photomap.room.ImageFileEntry;

import java.util.List;

public class CarouselAdapter extends RecyclerView.Adapter {
    List<ImageFileEntry> mList;
    /**
     * Set only in the constructor, so later changes to mList's size are not reflected in
     * getItemCount.
     */
    int mNumItems;

    public CarouselAdapter(List<ImageFileEntry> list) {
        mList = list;
        mNumItems = list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = layoutInflater.inflate(R.layout.carousel_item, parent, false);
        return new CarouselImageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageFileEntry entry = mList.get(position);

        ((CarouselImageHolder) holder).setSource(entry.getPath());
    }

    @Override
    public int getItemCount() {
        return mNumItems;
    }

    class CarouselImageHolder extends RecyclerView.ViewHolder {
        private ImageView mImage;

        public CarouselImageHolder(View itemView) {
            super(itemView);
            // The carousel_item layout's root must itself be an ImageView, or this cast throws
            // ClassCastException.
            mImage = (ImageView) itemView;
        }

        public void setSource(String path) {
            // Glide loads the path asynchronously. Loading into a recycled holder's ImageView
            // replaces that view's earlier request.
            Glide.with(mImage.getContext()).load(path).into(mImage);
        }
    }
}

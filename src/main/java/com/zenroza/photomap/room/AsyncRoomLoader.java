/*
 * Loads every stored image entry on a background thread through the shared database and keeps the
 * last delivered list, so a restarted loader hands that list back instead of querying again.
 */
package com.zenroza.photomap.room;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

public class AsyncRoomLoader extends AsyncTaskLoader<List<ImageFileEntry>>{
    private List<ImageFileEntry> list;

    public AsyncRoomLoader(Context context){
        super(context);
    }

    @Override
    protected void onStartLoading(){
        super.onStartLoading();
        // An empty list counts as no cache, so it triggers a reload on every start.
        if(list != null && list.size() != 0)
            deliverResult(list);
        else
            forceLoad();
    }

    @Override
    public void deliverResult(@Nullable List<ImageFileEntry> list){
        this.list = list;
        super.deliverResult(list);
    }

    @Override
    public List<ImageFileEntry> loadInBackground(){
        return ImageFileDatabase.getInstance(getContext()).imageFileDao().loadAllImageFiles();
    }
}

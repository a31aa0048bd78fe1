/*
 * Declares the Room database that holds the image entry table at schema version 1 and creates one
 * shared instance lazily, on the first request.
 */
package com.zenroza.photomap.room;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.util.Log;

@Database(entities = {ImageFileEntry.class}, version = 1, exportSchema = false)
public abstract class ImageFileDatabase extends RoomDatabase{
    private static final String DATABASE_NAME = "image_file";
    private static final String LOG_TAG = ImageFileDatabase.class.getSimpleName();
    private static final Object LOCK = new Object();
    private static volatile ImageFileDatabase sInstance;

    public abstract ImageFileDao imageFileDao();

    public static ImageFileDatabase getInstance(Context context){
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // check stops two racing threads from each building a database.
        if(sInstance == null){
            synchronized(LOCK){
                if(sInstance == null){
                    Log.d(LOG_TAG, "Creating new database instance for ImageFileDatabase");
                    // Only the application context is passed on, so the long-lived instance does
                    // not keep the caller's context.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), ImageFileDatabase.class, DATABASE_NAME).build();
                }
            }
        }

        return sInstance;
    }
}

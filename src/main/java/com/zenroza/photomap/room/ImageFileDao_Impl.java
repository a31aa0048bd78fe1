/*
 * Implements the image entry operations with prepared SQL over the table keyed by path. The
 * constructor builds one adapter per write, and each adapter supplies its SQL and binds an entry's
 * fields to numbered placeholders. Each write method runs its adapter inside a transaction, and
 * the read method maps the sorted result rows back into entries.
 */
package com.zenroza.photomap.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ImageFileDao_Impl implements ImageFileDao{
    private final RoomDatabase db;

    private final EntityInsertionAdapter<ImageFileEntry> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<ImageFileEntry> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<ImageFileEntry> updateAdapter;

    public ImageFileDao_Impl(RoomDatabase database){
        this.db = database;
        // Placeholders 1 to 4 follow the column list in order (path, modified, latitude,
        // longitude), so bind must use the same indices.
        this.insertionAdapter = new EntityInsertionAdapter<ImageFileEntry>(database){
            public String createQuery(){
                return "INSERT OR IGNORE INTO `image_file`(`path`,`modified`,`latitude`,`longitude`) VALUES (?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, ImageFileEntry entry){
                // A null path is bound as NULL; because the column is NOT NULL, OR IGNORE makes
                // SQLite skip that row rather than fail.
                if(entry.getPath() == null){
                    statement.bindNull(1);
                }else{
                    statement.bindString(1, entry.getPath());
                }

                statement.bindLong(2, entry.getModified());
                statement.bindDouble(3, entry.getLatitude());
                statement.bindDouble(4, entry.getLongitude());
            }
        };
        // Rows are matched on the primary key only, so the entry's other fields play no part in a
        // delete.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ImageFileEntry>(database){
            public String createQuery(){
                return "DELETE FROM `image_file` WHERE `path` = ?";
            }

            public void bind(SupportSQLiteStatement statement, ImageFileEntry entry){
                if(entry.getPath() == null){
                    statement.bindNull(1);
                }else{
                    statement.bindString(1, entry.getPath());
                }

            }
        };
        // Placeholder 5 is the WHERE key, bound from the same path as placeholder 1, so an update
        // never changes a path, and an entry whose path is not stored changes no rows.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ImageFileEntry>(database){
            public String createQuery(){
                return "UPDATE OR REPLACE `image_file` SET `path` = ?,`modified` = ?,`latitude` = ?,`longitude` = ? WHERE `path` = ?";
            }

            public void bind(SupportSQLiteStatement statement, ImageFileEntry entry){
                if(entry.getPath() == null){
                    statement.bindNull(1);
                }else{
                    statement.bindString(1, entry.getPath());
                }

                statement.bindLong(2, entry.getModified());
                statement.bindDouble(3, entry.getLatitude());
                statement.bindDouble(4, entry.getLongitude());
                if(entry.getPath() == null){
                    statement.bindNull(5);
                }else{
                    statement.bindString(5, entry.getPath());
                }

            }
        };
    }

    public void insertImageFile(ImageFileEntry entry){
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back; the delete and update methods follow the same pattern.
        this.db.beginTransaction();
        try{
            this.insertionAdapter.insert(entry);
            this.db.setTransactionSuccessful();
        }finally{
            this.db.endTransaction();
        }
    }

    public void deleteImageFile(ImageFileEntry entry){
        this.db.beginTransaction();
        try{
            this.deletionAdapter.handle(entry);
            this.db.setTransactionSuccessful();
        }finally{
            this.db.endTransaction();
        }
    }

    public void updateImageFile(ImageFileEntry entry){
        this.db.beginTransaction();
        try{
            this.updateAdapter.handle(entry);
            this.db.setTransactionSuccessful();
        }finally{
            this.db.endTransaction();
        }
    }

    public List<ImageFileEntry> loadAllImageFiles(){
        // The query takes 0 arguments, and the acquired object is handed back by release in the
        // finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM image_file ORDER BY modified", 0);
        Cursor cursor = this.db.query(query);
        try{
            // Columns are looked up by name, so SELECT * column order does not matter; a missing
            // column throws IllegalArgumentException.
            int pathIndex = cursor.getColumnIndexOrThrow("path");
            int modifiedIndex = cursor.getColumnIndexOrThrow("modified");
            int latitudeIndex = cursor.getColumnIndexOrThrow("latitude");
            int longitudeIndex = cursor.getColumnIndexOrThrow("longitude");
            // The list is presized to the row count; an empty table gives an empty list, not null.
            List<ImageFileEntry> entries = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()){
                String path = cursor.getString(pathIndex);
                long modified = cursor.getLong(modifiedIndex);
                // This constructor takes only path and modified, so the coordinates are set
                // afterwards.
                ImageFileEntry entry = new ImageFileEntry(path, modified);
                entry.setLatitude(cursor.getDouble(latitudeIndex));
                entry.setLongitude(cursor.getDouble(longitudeIndex));
                entries.add(entry);
            }

            return entries;
        }finally{
            cursor.close();
            query.release();
        }
    }
}

/*
 * Declares the operations on the image_file table: an insert, a delete and an update matched by
 * path, and a read of all rows sorted by modified.
 */
package com.zenroza.photomap.room;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ImageFileDao{
    /**
     * With IGNORE, inserting a path that already exists leaves the stored row unchanged and raises
     * no error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertImageFile(ImageFileEntry imageFile);

    @Delete
    void deleteImageFile(ImageFileEntry imageFile);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateImageFile(ImageFileEntry imageFileEntry);

    @Query("SELECT * FROM image_file ORDER BY modified")
    List<ImageFileEntry> loadAllImageFiles();
}

/*
 * Holds one stored image record: its file path as primary key, a modified value that orders query
 * results, and a latitude and longitude pair returned as a map coordinate. The two-argument
 * constructor leaves both coordinates at 0.0 until their setters run.
 */
package com.zenroza.photomap.room;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import org.jetbrains.annotations.Nullable;

@Entity(tableName = "image_file")
public class ImageFileEntry{
    /**
     * Path is the key used by the DAO's delete and update, and a second insert with the same path
     * is ignored.
     */
    @PrimaryKey
    @NonNull private String path;
    @NonNull private long modified;
    @Nullable private double latitude;
    @Nullable private double longitude;

    public ImageFileEntry(String path, long modified){
        this.path = path;
        this.modified = modified;
    }

    public ImageFileEntry(String path, long modified, double latitude, double longitude){
        this.path = path;
        this.modified = modified;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Builds a new LatLng on each call; an entry whose coordinates were never set gives 0.0, 0.0.
     */
    public LatLng getLatLng(){
        return new LatLng(latitude, longitude);
    }

    public void setPath(String path){this.path = path;}

    public void setModified(long modified){this.modified = modified;}

    public void setLatitude(double latitude){this.latitude = latitude;}

    public void setLongitude(double longitude){this.longitude = longitude;}

    public String getPath(){return path;}

    public long getModified(){return modified;}

    public double getLatitude(){return latitude;}

    public double getLongitude(){return longitude;}
}

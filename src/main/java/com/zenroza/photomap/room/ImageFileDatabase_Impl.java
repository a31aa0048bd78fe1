/*
 * Supplies the concrete database. createOpenHelper hands RoomOpenHelper a delegate that creates
 * the table and bookkeeping rows, runs open callbacks and checks the table shape after migrations;
 * the configured SQLite helper factory then drives that delegate. On open, the delegate stores the
 * live database and starts invalidation tracking before it runs any registered callbacks.
 * clearAllTables empties the table in a transaction and then compacts the file, and imageFileDao
 * lazily creates a single DAO.
 */
package com.zenroza.photomap.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class ImageFileDatabase_Impl extends ImageFileDatabase{
    private volatile ImageFileDao _imageFileDao;

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration){
        // The 1 passed to Delegate is the schema version and matches the @Database version; the
        // two trailing strings are the identity hashes that RoomOpenHelper checks against the
        // stored one.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1){
            public void createAllTables(SupportSQLiteDatabase _db){
                // The columns mirror the entry fields; every column is NOT NULL, and path as
                // primary key allows one row per path.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `image_file` (`path` TEXT NOT NULL, `modified` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`path`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema hash in the bookkeeping table so that a later open can detect
                // a changed schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"65d13a6c73f6d5f1591bdd9fb1fac858\")");
            }

            public void dropAllTables(SupportSQLiteDatabase _db){
                _db.execSQL("DROP TABLE IF EXISTS `image_file`");
            }

            protected void onCreate(SupportSQLiteDatabase _db){
                if(ImageFileDatabase_Impl.this.mCallbacks != null){
                    for(int _i = 0, _size = ImageFileDatabase_Impl.this.mCallbacks.size(); _i < _size; ++_i){
                        ImageFileDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }

            }

            public void onOpen(SupportSQLiteDatabase _db){
                // The database is stored and tracking is started before user callbacks run, so
                // work they trigger finds both ready.
                ImageFileDatabase_Impl.this.mDatabase = _db;
                ImageFileDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if(ImageFileDatabase_Impl.this.mCallbacks != null){
                    for(int _i = 0, _size = ImageFileDatabase_Impl.this.mCallbacks.size(); _i < _size; ++_i){
                        ImageFileDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }

            }

            // Builds the expected table description (name, type, NOT NULL flag, primary key
            // position) and compares it with what SQLite reports; any difference, such as a
            // missing or retyped column, throws.
            protected void validateMigration(SupportSQLiteDatabase _db){
                HashMap<String, TableInfo.Column> _columnsImageFile = new HashMap<>(4);
                _columnsImageFile.put("path", new TableInfo.Column("path", "TEXT", true, 1));
                _columnsImageFile.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0));
                _columnsImageFile.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
                _columnsImageFile.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysImageFile = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesImageFile = new HashSet<>(0);
                TableInfo _infoImageFile = new TableInfo("image_file", _columnsImageFile, _foreignKeysImageFile, _indicesImageFile);
                TableInfo _existingImageFile = TableInfo.read(_db, "image_file");
                if(!_infoImageFile.equals(_existingImageFile)){
                    throw new IllegalStateException("Migration didn't properly handle image_file(com.zenroza.photomap.room.ImageFileEntry).\n Expected:\n" + _infoImageFile + "\n Found:\n" + _existingImageFile);
                }
            }
        }, "65d13a6c73f6d5f1591bdd9fb1fac858", "61d9d9adcae6cd980344e5e6e9a30f88");
        // RoomOpenHelper is registered as the SQLite callback, so its create, open and migration
        // steps run inside the helper the factory builds.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    protected InvalidationTracker createInvalidationTracker(){
        // Only image_file is watched, so observers hear only about changes to that table.
        return new InvalidationTracker(this, new String[]{"image_file"});
    }

    public void clearAllTables(){
        // Refuses to run on the main thread, because the delete, checkpoint and VACUUM all block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

        try{
            super.beginTransaction();
            _db.execSQL("DELETE FROM `image_file`");
            super.setTransactionSuccessful();
        }finally{
            // The transaction must end first, since VACUUM cannot run inside one; the later
            // inTransaction check skips VACUUM if an outer transaction is still open.
            super.endTransaction();
            // A full checkpoint moves pending log pages into the main file before compaction; the
            // cursor it returns is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if(!_db.inTransaction()){
                _db.execSQL("VACUUM");
            }

        }

    }

    /**
     * The volatile read avoids locking after the first call, and the inner check on this
     * instance's monitor ensures one DAO per database.
     */
    public ImageFileDao imageFileDao(){
        if(this._imageFileDao != null){
            return this._imageFileDao;
        }else{
            synchronized(this){
                if(this._imageFileDao == null){
                    this._imageFileDao = new ImageFileDao_Impl(this);
                }

                return this._imageFileDao;
            }
        }
    }
}

/*
 * Declares the Room database over the Region and PackInfo entities and hands every caller one
 * shared instance, built on first use from the application context, through which the region and
 * pack DAOs are reached.
 */
package com.calvofen.colorpaint.data.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.calvofen.colorpaint.MainApplication;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.Region;

import f0.PackDao;
import f0.RegionDao;

/**
 * +------------------------------------------------------------------------------
 * |Description:  数据库入口类
 * +------------------------------------------------------------------------------
 */
@Database(entities = {Region.class, PackInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public static volatile AppDatabase instance;
    public abstract RegionDao getRegionDao();
    public abstract PackDao getPackDao();

    // Double-checked locking: the volatile field lets the unlocked first check see a fully built
    // instance, and the second check inside the lock stops two racing threads from each building
    // one. Main-thread queries are allowed, and a schema version change drops and recreates the
    // tables, losing stored rows.
    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(MainApplication.context, AppDatabase.class, "cpn.db")
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}

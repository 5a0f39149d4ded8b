/*
 * Concrete AppDatabase that Room instantiates: it builds the open helper that creates, validates
 * and drops the region_info and pack_info tables, sets up change tracking over them, and lazily
 * creates one DAO of each kind bound to this database. On opening a new file Room runs
 * createAllTables and then onCreate. Every open runs onOpen, which records the connection and
 * starts invalidation tracking. onValidateSchema compares the tables found on disk with the
 * expected shapes and refuses a mismatch. The two cached DAOs are the only mutable state, and each
 * is guarded by a lock on this object.
 */
package com.calvofen.colorpaint.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import f0.PackDao;
import f0.PackDaoImpl;
import f0.RegionDao;
import f0.RegionDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO instances created on first request by getPackDao and getRegionDao; volatile so the
  // lock-free read in those getters sees a fully constructed object.
  public volatile PackDaoImpl packDao;

  public volatile RegionDaoImpl regionDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the Delegate is the schema version and matches the @Database version. The
    // two strings after the delegate are identity hashes that RoomOpenHelper compares with the
    // hash stored in room_master_table to detect a schema that differs from this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the only auto-assigned key. Any column declared NOT NULL here must also carry
        // notNull true in onValidateSchema, or validation rejects the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `region_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imgId` TEXT, `regionId` TEXT, `fillColor` TEXT, `number` INTEGER NOT NULL, `modifiedTime` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `type` TEXT, `c_x` INTEGER NOT NULL, `c_y` INTEGER NOT NULL)");
        // imgId is a NOT NULL text primary key, so each image has at most one pack row, and a
        // second insert with the same imgId conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pack_info` (`imgId` TEXT NOT NULL, `type` TEXT, `status` INTEGER NOT NULL, `modified_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `block_count` INTEGER NOT NULL, `finished_count` INTEGER NOT NULL, `thumb` TEXT, `res_path` TEXT, `main_color` TEXT, `vector_file` TEXT, `texture_file` TEXT, `zip_path` TEXT, `video_path` TEXT, `version` INTEGER NOT NULL, `category` TEXT, PRIMARY KEY(`imgId`))");
        // The master table keeps the identity hash in the fixed row id 42. INSERT OR REPLACE lets
        // a recreate overwrite that row instead of failing on the duplicate key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ddbad7bd37181b0bd33ed22ed8c1c60')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The drop order is free because neither table has foreign keys. Registered callbacks are
        // told afterwards, which is the path the destructive-migration fallback takes.
        _db.execSQL("DROP TABLE IF EXISTS `region_info`");
        _db.execSQL("DROP TABLE IF EXISTS `pack_info`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Tables already exist by this point because createAllTables runs first; this hook only
        // forwards the event to registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection must be stored before the invalidation tracker initialises on it, and
        // callbacks run last so they see a database ready for tracked queries.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // No FTS tables are created in this schema, so onPostMigrate has no triggers to restore.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // TableInfo.Column takes the name, type affinity, notNull flag, primary-key position (1
        // for the first key column, 0 when not part of the key) and default value. Here, for
        // example, id is notNull with position 1, while imgId is nullable and not a key.
        final HashMap<String, TableInfo.Column> _columnsRegionInfo = new HashMap<String, TableInfo.Column>(10);
        _columnsRegionInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegionInfo.put("imgId", new TableInfo.Column("imgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegionInfo.put("regionId", new TableInfo.Column("regionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegionInfo.put("fillColor", new TableInfo.Column("fillColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegionInfo.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegionInfo.put("modifiedTime", new TableInfo.Column("modifiedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegionInfo.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegionInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegionInfo.put("c_x", new TableInfo.Column("c_x", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegionInfo.put("c_y", new TableInfo.Column("c_y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegionInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegionInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegionInfo = new TableInfo("region_info", _columnsRegionInfo, _foreignKeysRegionInfo, _indicesRegionInfo);
        final TableInfo _existingRegionInfo = TableInfo.read(_db, "region_info");
        // TableInfo.equals compares columns, foreign keys and indices. Any difference, such as a
        // column added by hand or a flipped notNull flag, returns a failed result carrying both
        // dumps, and opening the database then fails with that message.
        if (! _infoRegionInfo.equals(_existingRegionInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "region_info(com.calvofen.colorpaint.data.bean.Region).\n"
                  + " Expected:\n" + _infoRegionInfo + "\n"
                  + " Found:\n" + _existingRegionInfo);
        }
        // Column maps are keyed by name, so their order need not follow the CREATE statement;
        // imgId at key position 1 is the whole primary key.
        final HashMap<String, TableInfo.Column> _columnsPackInfo = new HashMap<String, TableInfo.Column>(16);
        _columnsPackInfo.put("imgId", new TableInfo.Column("imgId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("modified_time", new TableInfo.Column("modified_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("block_count", new TableInfo.Column("block_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("finished_count", new TableInfo.Column("finished_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("res_path", new TableInfo.Column("res_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("main_color", new TableInfo.Column("main_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("vector_file", new TableInfo.Column("vector_file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("texture_file", new TableInfo.Column("texture_file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("zip_path", new TableInfo.Column("zip_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackInfo.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPackInfo = new TableInfo("pack_info", _columnsPackInfo, _foreignKeysPackInfo, _indicesPackInfo);
        final TableInfo _existingPackInfo = TableInfo.read(_db, "pack_info");
        if (! _infoPackInfo.equals(_existingPackInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "pack_info(com.calvofen.colorpaint.data.bean.PackInfo).\n"
                  + " Expected:\n" + _infoPackInfo + "\n"
                  + " Found:\n" + _existingPackInfo);
        }
        // Reached only when both tables match their expected shapes exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3ddbad7bd37181b0bd33ed22ed8c1c60", "3219b53f2d6b807d3292dbd45bcc6e88");
    // The file name comes from the Room configuration, which is the name passed to the database
    // builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory held in the configuration builds the actual SQLite helper that drives the
    // callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so the tracker watches only the two named
    // tables, and a write to either invalidates observed queries that read it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "region_info","pack_info");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread, even though the builder allows other main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables end up empty or neither does.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `region_info`");
      _db.execSQL("DELETE FROM `pack_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions into the main file.
      // VACUUM then shrinks the file only when no outer transaction is still open, because VACUUM
      // cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RegionDao getRegionDao() {
    // The fast path returns the cached DAO without locking. Under the lock, the second null check
    // ensures only one RegionDaoImpl is ever created per database.
    if (regionDao != null) {
      return regionDao;
    } else {
      synchronized(this) {
        if(regionDao == null) {
          regionDao = new RegionDaoImpl(this);
        }
        return regionDao;
      }
    }
  }

  @Override
  public PackDao getPackDao() {
    // Same lazy single-instance scheme as getRegionDao.
    if (packDao != null) {
      return packDao;
    } else {
      synchronized(this) {
        if(packDao == null) {
          packDao = new PackDaoImpl(this);
        }
        return packDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list because neither needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PackDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RegionDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // With no auto migrations, a version change is handled only by the destructive fallback set in
    // AppDatabase.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }
}

/*
 * Reads and writes the region_info table, one row per filled region of a picture, in the same
 * pattern as PackDaoImpl and with its bindText for nullable strings. insert writes the id the
 * database assigns back into the Region it was given. deleteRegions runs one reusable shared
 * statement, and all reads pass through query, which maps each row to a Region.
 */
package f0;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvofen.colorpaint.data.bean.Region;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RegionDaoImpl implements RegionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Region> __insertionAdapterOfRegion;

  // One prepared delete reused across calls; each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRegions;

  public RegionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRegion = new EntityInsertionAdapter<Region>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new Region gets its id from the database;
        // a nonzero id is stored as given.
        return "INSERT OR REPLACE INTO `region_info` (`id`,`imgId`,`regionId`,`fillColor`,`number`,`modifiedTime`,`progress`,`type`,`c_x`,`c_y`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Region value) {
        stmt.bindLong(1, value.id);
        PackDaoImpl.bindText(stmt, 2, value.imgId);
        PackDaoImpl.bindText(stmt, 3, value.regionId);
        PackDaoImpl.bindText(stmt, 4, value.fillColor);
        stmt.bindLong(5, value.number);
        stmt.bindLong(6, value.modifiedTime);
        stmt.bindLong(7, value.progress);
        PackDaoImpl.bindText(stmt, 8, value.type);
        // clickX and clickY are stored in the c_x and c_y columns.
        stmt.bindLong(9, value.clickX);
        stmt.bindLong(10, value.clickY);
      }
    };
    this.__preparedStmtOfDeleteRegions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM region_info WHERE imgId = ?";
      }
    };
  }

  @Override
  public void insert(Region region) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A Region saved with id 0 comes back holding its new row id, say 7, so a later insert of
      // the same object passes 7 instead of 0.
      region.id = __insertionAdapterOfRegion.insertAndReturnId(region);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Region getRegion(String imgId, int number) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM region_info WHERE imgId = ? AND number = ? LIMIT 1", 2);
    // A null imgId binds NULL, which matches no row, so the result is null.
    PackDaoImpl.bindText(_statement, 1, imgId);
    _statement.bindLong(2, number);
    List<Region> _result = query(_statement);
    // With several rows for the same imgId and number, LIMIT 1 keeps one, and the query does not
    // fix which.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<Region> getRegions(String imgId) {
    // id breaks ties between regions with the same modifiedTime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM region_info WHERE imgId = ? ORDER BY modifiedTime, id", 1);
    PackDaoImpl.bindText(_statement, 1, imgId);
    return query(_statement);
  }

  @Override
  public void deleteRegions(String imgId) {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction and released in finally after it ends, whether or not the
    // delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRegions.acquire();
    PackDaoImpl.bindText(_stmt, 1, imgId);
    __db.beginTransaction();
    try {
      // An imgId with no rows deletes nothing and is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRegions.release(_stmt);
    }
  }

  // The cursor is closed and the query released in finally, even when mapping throws.
  private List<Region> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImgId = CursorUtil.getColumnIndexOrThrow(_cursor, "imgId");
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
      final int _cursorIndexOfFillColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fillColor");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTime");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfClickX = CursorUtil.getColumnIndexOrThrow(_cursor, "c_x");
      final int _cursorIndexOfClickY = CursorUtil.getColumnIndexOrThrow(_cursor, "c_y");
      final List<Region> _result = new ArrayList<Region>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Region _item = new Region();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.imgId = _cursor.getString(_cursorIndexOfImgId);
        _item.regionId = _cursor.getString(_cursorIndexOfRegionId);
        _item.fillColor = _cursor.getString(_cursorIndexOfFillColor);
        _item.number = _cursor.getInt(_cursorIndexOfNumber);
        _item.modifiedTime = _cursor.getLong(_cursorIndexOfModifiedTime);
        _item.progress = _cursor.getInt(_cursorIndexOfProgress);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.clickX = _cursor.getInt(_cursorIndexOfClickX);
        _item.clickY = _cursor.getInt(_cursorIndexOfClickY);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

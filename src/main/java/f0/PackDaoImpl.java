/*
 * Reads and writes the pack_info table synchronously on the calling thread. insert binds a
 * PackInfo's sixteen fields into an INSERT OR REPLACE inside a transaction. Each read binds its
 * arguments into a pooled RoomSQLiteQuery and hands it to query, which maps every row back to a
 * PackInfo; the single-row reads take the first row or null. bindText is shared with RegionDaoImpl
 * so a null string is stored as SQL NULL.
 */
package f0;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvofen.colorpaint.data.bean.PackInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PackDaoImpl implements PackDao {
  private final RoomDatabase __db;

  // Builds and binds the insert statement; placeholders 1 to 16 follow the column list in
  // createQuery.
  private final EntityInsertionAdapter<PackInfo> __insertionAdapterOfPackInfo;

  public PackDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPackInfo = new EntityInsertionAdapter<PackInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert with an existing key overwrite that row instead of failing;
        // the column order here must match the bind indexes below.
        return "INSERT OR REPLACE INTO `pack_info` (`imgId`,`type`,`status`,`modified_time`,`create_time`,`block_count`,`finished_count`,`thumb`,`res_path`,`main_color`,`vector_file`,`texture_file`,`zip_path`,`video_path`,`version`,`category`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackInfo value) {
        // imgId goes to bindString directly, unlike the other strings, so it must be non-null.
        stmt.bindString(1, value.imgId);
        bindText(stmt, 2, value.type);
        stmt.bindLong(3, value.status);
        stmt.bindLong(4, value.modifiedTime);
        stmt.bindLong(5, value.createTime);
        stmt.bindLong(6, value.block_count);
        stmt.bindLong(7, value.finished_count);
        bindText(stmt, 8, value.thumb);
        bindText(stmt, 9, value.resPath);
        bindText(stmt, 10, value.mainColor);
        bindText(stmt, 11, value.vectorFile);
        bindText(stmt, 12, value.textureFile);
        bindText(stmt, 13, value.zipPath);
        bindText(stmt, 14, value.videoPath);
        stmt.bindLong(15, value.version);
        bindText(stmt, 16, value.category);
      }
    };
  }

  // Binds value at index, or SQL NULL when it is null; a comparison such as imgId = NULL then
  // matches no row.
  static void bindText(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(PackInfo pack) {
    // Room's check that throws when this blocking call is made during a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPackInfo.insert(pack);
      // Only a completed insert marks the transaction successful; if insert throws, endTransaction
      // in finally rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PackInfo getPack(String imgId) {
    // The 1 is the count of ? placeholders; the query comes from Room's pool and is released in
    // query's finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pack_info WHERE imgId = ?", 1);
    _statement.bindString(1, imgId);
    List<PackInfo> _result = query(_statement);
    // An unknown imgId maps to an empty list and so to null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<PackInfo> getByStatus(int status) {
    // Ascending modified_time: the least recently changed pack comes first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pack_info WHERE status = ? ORDER BY modified_time", 1);
    _statement.bindLong(1, status);
    return query(_statement);
  }

  @Override
  public List<PackInfo> getByStatus(int status, String category) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pack_info WHERE status = ? AND category = ? ORDER BY modified_time", 2);
    _statement.bindLong(1, status);
    // category goes to bindString, so it must be non-null here.
    _statement.bindString(2, category);
    return query(_statement);
  }

  @Override
  public PackInfo getUnfinished() {
    // Started but not finished packs, latest first: of two half-done packs modified at 100 and
    // 200, the one at 200 is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pack_info WHERE status != ? AND finished_count > 0 ORDER BY modified_time DESC LIMIT 1", 1);
    _statement.bindLong(1, PackInfo.STATUS_FINISHED);
    List<PackInfo> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  private List<PackInfo> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfImgId = CursorUtil.getColumnIndexOrThrow(_cursor, "imgId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfBlockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "block_count");
      final int _cursorIndexOfFinishedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "finished_count");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      final int _cursorIndexOfResPath = CursorUtil.getColumnIndexOrThrow(_cursor, "res_path");
      final int _cursorIndexOfMainColor = CursorUtil.getColumnIndexOrThrow(_cursor, "main_color");
      final int _cursorIndexOfVectorFile = CursorUtil.getColumnIndexOrThrow(_cursor, "vector_file");
      final int _cursorIndexOfTextureFile = CursorUtil.getColumnIndexOrThrow(_cursor, "texture_file");
      final int _cursorIndexOfZipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_path");
      final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final List<PackInfo> _result = new ArrayList<PackInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PackInfo _item = new PackInfo();
        _item.imgId = _cursor.getString(_cursorIndexOfImgId);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.modifiedTime = _cursor.getLong(_cursorIndexOfModifiedTime);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.block_count = _cursor.getInt(_cursorIndexOfBlockCount);
        _item.finished_count = _cursor.getInt(_cursorIndexOfFinishedCount);
        _item.thumb = _cursor.getString(_cursorIndexOfThumb);
        _item.resPath = _cursor.getString(_cursorIndexOfResPath);
        _item.mainColor = _cursor.getString(_cursorIndexOfMainColor);
        _item.vectorFile = _cursor.getString(_cursorIndexOfVectorFile);
        _item.textureFile = _cursor.getString(_cursorIndexOfTextureFile);
        _item.zipPath = _cursor.getString(_cursorIndexOfZipPath);
        _item.videoPath = _cursor.getString(_cursorIndexOfVideoPath);
        _item.version = _cursor.getInt(_cursorIndexOfVersion);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws; _statement must not be used after it is released.
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Concrete Room database that builds the SQLite open helper, creates or checks the ListChatBD and
 * DialogChatBD tables, and lazily hands out one DAO implementation of each kind. createOpenHelper
 * wraps a RoomOpenHelper delegate whose callbacks Room runs in order: createAllTables on a new
 * file, validateMigration after migrations, then onOpen, which records the database and starts the
 * invalidation tracker. The tracker watches both tables, so observers learn of writes.
 * clearAllTables empties both tables in one transaction. The DAO fields are shared by all callers
 * and guarded by double-checked locking on this object.
 */
package com.valsadex.bankindigo.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so a DAO published inside the synchronized block is seen fully built by threads
  // taking the unlocked fast path.
  private volatile intList _intList;

  private volatile intDialog _intDialog;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. Opening a file with another version makes Room look
    // for migrations, or recreate the schema through dropAllTables when the configuration allows
    // it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id is NOT NULL and autoincrement; every other column, whatever it holds, is
        // nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ListChatBD` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idChat` TEXT, `typeChat` TEXT, `idMessage` TEXT, `lastMsg` TEXT, `typeMessage` TEXT, `name` TEXT, `avatar` TEXT, `date` TEXT, `countUnRead` TEXT, `status` TEXT, `anotherID` TEXT, `same` TEXT, `phone` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DialogChatBD` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idMessage` TEXT, `message` TEXT, `typeMessage` TEXT, `typeChat` TEXT, `fromID` TEXT, `date` TEXT, `anotherID` TEXT, `phone` TEXT, `status` TEXT, `lastMsg` TEXT, `idChat` TEXT, `name` TEXT, `avatar` TEXT, `countUnRead` TEXT, `role` TEXT, `isOnline` TEXT, `userID` TEXT, `replyName` TEXT, `replyAva` TEXT, `replyMsg` TEXT, `replyMsgId` TEXT, `replyMsgType` TEXT, `anotherName` TEXT, `anotherPhone` TEXT, `anotherAva` TEXT)");
        // room_master_table holds a single row, id 42, with the identity hash. Room reads it back
        // on open and compares it with the first hash passed to RoomOpenHelper below, so the two
        // strings must stay equal or opening fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"02b39e3ca9e0392c984abc4c0321ff84\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room recreates the schema. It drops only the two entity tables;
        // createAllTables later overwrites the master row through INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `ListChatBD`");
        _db.execSQL("DROP TABLE IF EXISTS `DialogChatBD`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Guarded because the callback list may be absent.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before the user callbacks run, so
        // both see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema, built as Column(name, type, notNull, primaryKeyPosition): id is the
        // only NOT NULL column and is position 1 of the key, and all other columns have position
        // 0. The initial capacities, 14 here and 26 below, equal the column counts.
        final HashMap<String, TableInfo.Column> _columnsListChatBD = new HashMap<String, TableInfo.Column>(14);
        _columnsListChatBD.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsListChatBD.put("idChat", new TableInfo.Column("idChat", "TEXT", false, 0));
        _columnsListChatBD.put("typeChat", new TableInfo.Column("typeChat", "TEXT", false, 0));
        _columnsListChatBD.put("idMessage", new TableInfo.Column("idMessage", "TEXT", false, 0));
        _columnsListChatBD.put("lastMsg", new TableInfo.Column("lastMsg", "TEXT", false, 0));
        _columnsListChatBD.put("typeMessage", new TableInfo.Column("typeMessage", "TEXT", false, 0));
        _columnsListChatBD.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsListChatBD.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsListChatBD.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsListChatBD.put("countUnRead", new TableInfo.Column("countUnRead", "TEXT", false, 0));
        _columnsListChatBD.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsListChatBD.put("anotherID", new TableInfo.Column("anotherID", "TEXT", false, 0));
        _columnsListChatBD.put("same", new TableInfo.Column("same", "TEXT", false, 0));
        _columnsListChatBD.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListChatBD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListChatBD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListChatBD = new TableInfo("ListChatBD", _columnsListChatBD, _foreignKeysListChatBD, _indicesListChatBD);
        // TableInfo.read inspects the live table, and equals compares columns, foreign keys and
        // indices. A migration that leaves an extra column or a different type in ListChatBD
        // therefore throws below, and the message lists both shapes.
        final TableInfo _existingListChatBD = TableInfo.read(_db, "ListChatBD");
        if (! _infoListChatBD.equals(_existingListChatBD)) {
          throw new IllegalStateException("Migration didn't properly handle ListChatBD(com.valsadex.bankindigo.room.ListChatBD).\n"
                  + " Expected:\n" + _infoListChatBD + "\n"
                  + " Found:\n" + _existingListChatBD);
        }
        final HashMap<String, TableInfo.Column> _columnsDialogChatBD = new HashMap<String, TableInfo.Column>(26);
        _columnsDialogChatBD.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDialogChatBD.put("idMessage", new TableInfo.Column("idMessage", "TEXT", false, 0));
        _columnsDialogChatBD.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsDialogChatBD.put("typeMessage", new TableInfo.Column("typeMessage", "TEXT", false, 0));
        _columnsDialogChatBD.put("typeChat", new TableInfo.Column("typeChat", "TEXT", false, 0));
        _columnsDialogChatBD.put("fromID", new TableInfo.Column("fromID", "TEXT", false, 0));
        _columnsDialogChatBD.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsDialogChatBD.put("anotherID", new TableInfo.Column("anotherID", "TEXT", false, 0));
        _columnsDialogChatBD.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsDialogChatBD.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsDialogChatBD.put("lastMsg", new TableInfo.Column("lastMsg", "TEXT", false, 0));
        _columnsDialogChatBD.put("idChat", new TableInfo.Column("idChat", "TEXT", false, 0));
        _columnsDialogChatBD.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsDialogChatBD.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsDialogChatBD.put("countUnRead", new TableInfo.Column("countUnRead", "TEXT", false, 0));
        _columnsDialogChatBD.put("role", new TableInfo.Column("role", "TEXT", false, 0));
        _columnsDialogChatBD.put("isOnline", new TableInfo.Column("isOnline", "TEXT", false, 0));
        _columnsDialogChatBD.put("userID", new TableInfo.Column("userID", "TEXT", false, 0));
        _columnsDialogChatBD.put("replyName", new TableInfo.Column("replyName", "TEXT", false, 0));
        _columnsDialogChatBD.put("replyAva", new TableInfo.Column("replyAva", "TEXT", false, 0));
        _columnsDialogChatBD.put("replyMsg", new TableInfo.Column("replyMsg", "TEXT", false, 0));
        _columnsDialogChatBD.put("replyMsgId", new TableInfo.Column("replyMsgId", "TEXT", false, 0));
        _columnsDialogChatBD.put("replyMsgType", new TableInfo.Column("replyMsgType", "TEXT", false, 0));
        _columnsDialogChatBD.put("anotherName", new TableInfo.Column("anotherName", "TEXT", false, 0));
        _columnsDialogChatBD.put("anotherPhone", new TableInfo.Column("anotherPhone", "TEXT", false, 0));
        _columnsDialogChatBD.put("anotherAva", new TableInfo.Column("anotherAva", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDialogChatBD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDialogChatBD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDialogChatBD = new TableInfo("DialogChatBD", _columnsDialogChatBD, _foreignKeysDialogChatBD, _indicesDialogChatBD);
        // Same check for DialogChatBD against its 26 expected columns.
        final TableInfo _existingDialogChatBD = TableInfo.read(_db, "DialogChatBD");
        if (! _infoDialogChatBD.equals(_existingDialogChatBD)) {
          throw new IllegalStateException("Migration didn't properly handle DialogChatBD(com.valsadex.bankindigo.room.DialogChatBD).\n"
                  + " Expected:\n" + _infoDialogChatBD + "\n"
                  + " Found:\n" + _existingDialogChatBD);
        }
      }
    }, "02b39e3ca9e0392c984abc4c0321ff84", "335f20c82570389923d3f750b28cb758");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory comes from the builder configuration; Room opens the database lazily
    // through this helper, which fires the callbacks above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both tables are tracked, so queries observing either one are notified after writes through
    // this database.
    return new InvalidationTracker(this, "ListChatBD","DialogChatBD");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs commit together or not at all: an exception skips setTransactionSuccessful,
      // and endTransaction then rolls back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ListChatBD`");
      _db.execSQL("DELETE FROM `DialogChatBD`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failure: a full WAL checkpoint first, then VACUUM only outside a
      // transaction, because SQLite refuses VACUUM inside one, e.g. when this call is nested in an
      // outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public intList mIntList() {
    // Unlocked read first. Only the first callers race into the lock, where the second null check
    // makes sure a single intList_Impl is built for this database.
    if (_intList != null) {
      return _intList;
    } else {
      synchronized(this) {
        if(_intList == null) {
          _intList = new intList_Impl(this);
        }
        return _intList;
      }
    }
  }

  @Override
  public intDialog mIntDialog() {
    // Same lazy single-instance pattern as mIntList, for the dialog DAO.
    if (_intDialog != null) {
      return _intDialog;
    } else {
      synchronized(this) {
        if(_intDialog == null) {
          _intDialog = new intDialog_Impl(this);
        }
        return _intDialog;
      }
    }
  }
}

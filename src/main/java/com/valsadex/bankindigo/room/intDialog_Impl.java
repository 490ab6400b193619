/*
 * Maps rows of the DialogChatBD table to and from DialogChatBD objects and runs the fixed insert,
 * update, delete and select statements that intDialog declares. The constructor builds three
 * entity adapters and two shared statements once, all bound to the same RoomDatabase, and every
 * method after that reuses them. Writes are wrapped in begin, mark-successful and end transaction
 * calls, so a write that throws rolls back. Reads run outside a transaction: they walk a Cursor,
 * copy each of the 26 columns into a new object, and always close the cursor and release the query
 * in a finally block.
 */
package com.valsadex.bankindigo.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are declared without type arguments, so passing a DialogChatBD to them
 * is an unchecked call; this annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public final class intDialog_Impl implements intDialog {
  /**
   * The one database that every adapter, shared statement and query in this class runs against; it
   * also supplies the transaction calls that each write method makes.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement used by both insert and inserted.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDialogChatBD;

  /**
   * Deletes one row, matched by id alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDialogChatBD;

  /**
   * Rewrites every column of the row whose id matches; both update and updated go through it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDialogChatBD;

  /**
   * Kept as a field so that the compiled statement can be acquired and released on each call
   * instead of being prepared from scratch every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDialogs;

  /**
   * Reused across calls like the statement above; its two parameters are rebound on every call, so
   * values from an earlier call never carry over.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOneMSG;

  /**
   * Each adapter pairs a SQL string with a bind method, and the position of each ? in the SQL must
   * match the index passed to bindLong, bindString or bindNull. Adding or reordering a column
   * therefore means editing the SQL, the binder and both readers together.
   */
  public intDialog_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDialogChatBD = new EntityInsertionAdapter<DialogChatBD>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new object with id 0 lets the table's key
        // rule supply the id, while any other id is written as given. With OR REPLACE, a row that
        // clashes on a unique key such as that id is removed and replaced by the new one instead
        // of raising an error.
        return "INSERT OR REPLACE INTO `DialogChatBD`(`id`,`idMessage`,`message`,`typeMessage`,`typeChat`,`fromID`,`date`,`anotherID`,`phone`,`status`,`lastMsg`,`idChat`,`name`,`avatar`,`countUnRead`,`role`,`isOnline`,`userID`,`replyName`,`replyAva`,`replyMsg`,`replyMsgId`,`replyMsgType`,`anotherName`,`anotherPhone`,`anotherAva`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DialogChatBD value) {
        // Index 1 is the id and is always bound as a number; the remaining 25 columns are text,
        // bound as NULL when the Java value is null and as the string otherwise.
        stmt.bindLong(1, value.getId());
        // Every one of the 25 text columns repeats this null check. Passing null to bindString
        // would throw, so a null field is stored as SQL NULL instead.
        if (value.idMessage == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.idMessage);
        }
        if (value.message == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.message);
        }
        if (value.typeMessage == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.typeMessage);
        }
        if (value.typeChat == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.typeChat);
        }
        if (value.fromID == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.fromID);
        }
        if (value.date == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.date);
        }
        if (value.anotherID == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.anotherID);
        }
        if (value.phone == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.phone);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStatus());
        }
        if (value.getLastMsg() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastMsg());
        }
        if (value.getIdChat() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIdChat());
        }
        if (value.getName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAvatar());
        }
        if (value.getCountUnRead() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCountUnRead());
        }
        if (value.getRole() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRole());
        }
        if (value.getIsOnline() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIsOnline());
        }
        if (value.getUserID() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUserID());
        }
        if (value.getReplyName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getReplyName());
        }
        if (value.getReplyAva() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getReplyAva());
        }
        if (value.getReplyMsg() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getReplyMsg());
        }
        if (value.getReplyMsgId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getReplyMsgId());
        }
        if (value.getReplyMsgType() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getReplyMsgType());
        }
        if (value.getAnotherName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAnotherName());
        }
        if (value.getAnotherPhone() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getAnotherPhone());
        }
        if (value.getAnotherAva() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAnotherAva());
        }
      }
    };
    this.__deletionAdapterOfDialogChatBD = new EntityDeletionOrUpdateAdapter<DialogChatBD>(__db) {
      @Override
      public String createQuery() {
        // Only the id is used, so the other fields of the object passed in do not matter; if no
        // row has that id, nothing is deleted and no error is raised.
        return "DELETE FROM `DialogChatBD` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DialogChatBD value) {
        // The id is the only parameter, so index 1 is its only binding.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDialogChatBD = new EntityDeletionOrUpdateAdapter<DialogChatBD>(__db) {
      @Override
      public String createQuery() {
        // The SET list has 26 parameters and the WHERE clause adds a 27th. OR ABORT makes a
        // constraint clash fail the statement with an exception, which the caller's transaction
        // then rolls back.
        return "UPDATE OR ABORT `DialogChatBD` SET `id` = ?,`idMessage` = ?,`message` = ?,`typeMessage` = ?,`typeChat` = ?,`fromID` = ?,`date` = ?,`anotherID` = ?,`phone` = ?,`status` = ?,`lastMsg` = ?,`idChat` = ?,`name` = ?,`avatar` = ?,`countUnRead` = ?,`role` = ?,`isOnline` = ?,`userID` = ?,`replyName` = ?,`replyAva` = ?,`replyMsg` = ?,`replyMsgId` = ?,`replyMsgType` = ?,`anotherName` = ?,`anotherPhone` = ?,`anotherAva` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DialogChatBD value) {
        // The same id is bound to both the SET and the WHERE parameter, so a row is always matched
        // and rewritten under its current id and is never moved to a new one.
        stmt.bindLong(1, value.getId());
        if (value.idMessage == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.idMessage);
        }
        if (value.message == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.message);
        }
        if (value.typeMessage == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.typeMessage);
        }
        if (value.typeChat == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.typeChat);
        }
        if (value.fromID == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.fromID);
        }
        if (value.date == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.date);
        }
        if (value.anotherID == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.anotherID);
        }
        if (value.phone == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.phone);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStatus());
        }
        if (value.getLastMsg() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastMsg());
        }
        if (value.getIdChat() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIdChat());
        }
        if (value.getName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAvatar());
        }
        if (value.getCountUnRead() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCountUnRead());
        }
        if (value.getRole() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRole());
        }
        if (value.getIsOnline() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIsOnline());
        }
        if (value.getUserID() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUserID());
        }
        if (value.getReplyName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getReplyName());
        }
        if (value.getReplyAva() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getReplyAva());
        }
        if (value.getReplyMsg() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getReplyMsg());
        }
        if (value.getReplyMsgId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getReplyMsgId());
        }
        if (value.getReplyMsgType() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getReplyMsgType());
        }
        if (value.getAnotherName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAnotherName());
        }
        if (value.getAnotherPhone() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getAnotherPhone());
        }
        if (value.getAnotherAva() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAnotherAva());
        }
        // Parameter 27 fills the WHERE clause. An object whose id matches no row updates nothing
        // and raises no error.
        stmt.bindLong(27, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllDialogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this empties the whole table.
        final String _query = "DELETE FROM DialogChatBD";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOneMSG = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold. In SQL a comparison with NULL is never true, so if either
        // argument is bound as NULL, no row can match.
        final String _query = "DELETE FROM DialogChatBD WHERE idChat =? AND idMessage =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DialogChatBD dialog) {
    // setTransactionSuccessful runs only when the insert returns normally. If the insert throws,
    // endTransaction in the finally block rolls back instead of committing, and the exception
    // still reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDialogChatBD.insert(dialog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long inserted(final DialogChatBD dialog) {
    __db.beginTransaction();
    try {
      // The row id that SQLite reports for the new row is captured inside the transaction and
      // returned only after the transaction has been marked successful.
      long _result = __insertionAdapterOfDialogChatBD.insertAndReturnId(dialog);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DialogChatBD dialog) {
    __db.beginTransaction();
    try {
      // The count of deleted rows that handle returns is discarded, so callers cannot tell whether
      // a matching row existed.
      __deletionAdapterOfDialogChatBD.handle(dialog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DialogChatBD dialog) {
    __db.beginTransaction();
    try {
      // Does exactly the same work as updated below: both run the same adapter inside their own
      // transaction and discard the affected-row count.
      __updateAdapterOfDialogChatBD.handle(dialog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updated(final DialogChatBD dialog) {
    __db.beginTransaction();
    try {
      // Same adapter and transaction handling as update above.
      __updateAdapterOfDialogChatBD.handle(dialog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upserted(final DialogChatBD chat, final String groupName) {
    __db.beginTransaction();
    try {
      // Runs the interface's default body inside this transaction, so any writes it makes through
      // this database commit together or, if it throws, roll back together.
      intDialog.super.upserted(chat, groupName);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDialogs() {
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, so a failed delete still returns it to the shared slot.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDialogs.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing the statement lets the next call reuse the same compiled statement instead of
      // preparing a new one.
      __preparedStmtOfDeleteAllDialogs.release(_stmt);
    }
  }

  @Override
  public void deleteOneMSG(String groupId, String mId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOneMSG.acquire();
    __db.beginTransaction();
    try {
      // Bindings are made by position: 1 is the chat id and 2 is the message id, matching the
      // order of the ? marks in the DELETE statement.
      int _argIndex = 1;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      _argIndex = 2;
      if (mId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mId);
      }
      // Deletes every row that matches both values, so duplicates of the same message in the same
      // chat are removed together.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOneMSG.release(_stmt);
    }
  }

  @Override
  public List<DialogChatBD> getAllDialogs() {
    final String _sql = "SELECT * FROM DialogChatBD";
    // The 0 tells the pooled query that there are no arguments to bind; the query is returned to
    // the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, rather than once per row. If
      // the result set lacks any of these names, getColumnIndexOrThrow throws before any row is
      // read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdMessage = _cursor.getColumnIndexOrThrow("idMessage");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfTypeMessage = _cursor.getColumnIndexOrThrow("typeMessage");
      final int _cursorIndexOfTypeChat = _cursor.getColumnIndexOrThrow("typeChat");
      final int _cursorIndexOfFromID = _cursor.getColumnIndexOrThrow("fromID");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfAnotherID = _cursor.getColumnIndexOrThrow("anotherID");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfLastMsg = _cursor.getColumnIndexOrThrow("lastMsg");
      final int _cursorIndexOfIdChat = _cursor.getColumnIndexOrThrow("idChat");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfCountUnRead = _cursor.getColumnIndexOrThrow("countUnRead");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfIsOnline = _cursor.getColumnIndexOrThrow("isOnline");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfReplyName = _cursor.getColumnIndexOrThrow("replyName");
      final int _cursorIndexOfReplyAva = _cursor.getColumnIndexOrThrow("replyAva");
      final int _cursorIndexOfReplyMsg = _cursor.getColumnIndexOrThrow("replyMsg");
      final int _cursorIndexOfReplyMsgId = _cursor.getColumnIndexOrThrow("replyMsgId");
      final int _cursorIndexOfReplyMsgType = _cursor.getColumnIndexOrThrow("replyMsgType");
      final int _cursorIndexOfAnotherName = _cursor.getColumnIndexOrThrow("anotherName");
      final int _cursorIndexOfAnotherPhone = _cursor.getColumnIndexOrThrow("anotherPhone");
      final int _cursorIndexOfAnotherAva = _cursor.getColumnIndexOrThrow("anotherAva");
      // The list is sized to the row count up front. An empty table produces an empty list, never
      // null.
      final List<DialogChatBD> _result = new ArrayList<DialogChatBD>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DialogChatBD _item;
        _item = new DialogChatBD();
        final int _tmpId;
        // The id is read as an int; every other column is read with getString, which gives null
        // for a SQL NULL, so null fields survive a write and read round trip.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _item.idMessage = _cursor.getString(_cursorIndexOfIdMessage);
        _item.message = _cursor.getString(_cursorIndexOfMessage);
        _item.typeMessage = _cursor.getString(_cursorIndexOfTypeMessage);
        _item.typeChat = _cursor.getString(_cursorIndexOfTypeChat);
        _item.fromID = _cursor.getString(_cursorIndexOfFromID);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _item.anotherID = _cursor.getString(_cursorIndexOfAnotherID);
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        // Some columns go straight into public fields and others through setters; each value is
        // read from its own column, so the order of these assignments does not matter.
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpLastMsg;
        _tmpLastMsg = _cursor.getString(_cursorIndexOfLastMsg);
        _item.setLastMsg(_tmpLastMsg);
        final String _tmpIdChat;
        _tmpIdChat = _cursor.getString(_cursorIndexOfIdChat);
        _item.setIdChat(_tmpIdChat);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpCountUnRead;
        _tmpCountUnRead = _cursor.getString(_cursorIndexOfCountUnRead);
        _item.setCountUnRead(_tmpCountUnRead);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final String _tmpIsOnline;
        _tmpIsOnline = _cursor.getString(_cursorIndexOfIsOnline);
        _item.setIsOnline(_tmpIsOnline);
        final String _tmpUserID;
        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
        _item.setUserID(_tmpUserID);
        final String _tmpReplyName;
        _tmpReplyName = _cursor.getString(_cursorIndexOfReplyName);
        _item.setReplyName(_tmpReplyName);
        final String _tmpReplyAva;
        _tmpReplyAva = _cursor.getString(_cursorIndexOfReplyAva);
        _item.setReplyAva(_tmpReplyAva);
        final String _tmpReplyMsg;
        _tmpReplyMsg = _cursor.getString(_cursorIndexOfReplyMsg);
        _item.setReplyMsg(_tmpReplyMsg);
        final String _tmpReplyMsgId;
        _tmpReplyMsgId = _cursor.getString(_cursorIndexOfReplyMsgId);
        _item.setReplyMsgId(_tmpReplyMsgId);
        final String _tmpReplyMsgType;
        _tmpReplyMsgType = _cursor.getString(_cursorIndexOfReplyMsgType);
        _item.setReplyMsgType(_tmpReplyMsgType);
        final String _tmpAnotherName;
        _tmpAnotherName = _cursor.getString(_cursorIndexOfAnotherName);
        _item.setAnotherName(_tmpAnotherName);
        final String _tmpAnotherPhone;
        _tmpAnotherPhone = _cursor.getString(_cursorIndexOfAnotherPhone);
        _item.setAnotherPhone(_tmpAnotherPhone);
        final String _tmpAnotherAva;
        _tmpAnotherAva = _cursor.getString(_cursorIndexOfAnotherAva);
        _item.setAnotherAva(_tmpAnotherAva);
        _result.add(_item);
      }
      // The list is returned in whatever order the database yields, since this query has no ORDER
      // BY.
      return _result;
    } finally {
      // The cursor is closed and the query released even if reading a row throws, so neither is
      // left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DialogChatBD> getAllDialogsByDate(String chatId) {
    // Returns only the rows of one chat, sorted by the date column in ascending order; rows with
    // the same date have no defined order among themselves.
    final String _sql = "SELECT * FROM DialogChatBD WHERE idChat =?  ORDER BY date ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null chatId is bound as NULL, and idChat = NULL matches no row, so the result is an empty
    // list.
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The column lookup and per-row copying from here down repeat getAllDialogs exactly; a
      // schema change must be made in both places.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdMessage = _cursor.getColumnIndexOrThrow("idMessage");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfTypeMessage = _cursor.getColumnIndexOrThrow("typeMessage");
      final int _cursorIndexOfTypeChat = _cursor.getColumnIndexOrThrow("typeChat");
      final int _cursorIndexOfFromID = _cursor.getColumnIndexOrThrow("fromID");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfAnotherID = _cursor.getColumnIndexOrThrow("anotherID");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfLastMsg = _cursor.getColumnIndexOrThrow("lastMsg");
      final int _cursorIndexOfIdChat = _cursor.getColumnIndexOrThrow("idChat");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfCountUnRead = _cursor.getColumnIndexOrThrow("countUnRead");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfIsOnline = _cursor.getColumnIndexOrThrow("isOnline");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfReplyName = _cursor.getColumnIndexOrThrow("replyName");
      final int _cursorIndexOfReplyAva = _cursor.getColumnIndexOrThrow("replyAva");
      final int _cursorIndexOfReplyMsg = _cursor.getColumnIndexOrThrow("replyMsg");
      final int _cursorIndexOfReplyMsgId = _cursor.getColumnIndexOrThrow("replyMsgId");
      final int _cursorIndexOfReplyMsgType = _cursor.getColumnIndexOrThrow("replyMsgType");
      final int _cursorIndexOfAnotherName = _cursor.getColumnIndexOrThrow("anotherName");
      final int _cursorIndexOfAnotherPhone = _cursor.getColumnIndexOrThrow("anotherPhone");
      final int _cursorIndexOfAnotherAva = _cursor.getColumnIndexOrThrow("anotherAva");
      final List<DialogChatBD> _result = new ArrayList<DialogChatBD>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DialogChatBD _item;
        _item = new DialogChatBD();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _item.idMessage = _cursor.getString(_cursorIndexOfIdMessage);
        _item.message = _cursor.getString(_cursorIndexOfMessage);
        _item.typeMessage = _cursor.getString(_cursorIndexOfTypeMessage);
        _item.typeChat = _cursor.getString(_cursorIndexOfTypeChat);
        _item.fromID = _cursor.getString(_cursorIndexOfFromID);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _item.anotherID = _cursor.getString(_cursorIndexOfAnotherID);
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpLastMsg;
        _tmpLastMsg = _cursor.getString(_cursorIndexOfLastMsg);
        _item.setLastMsg(_tmpLastMsg);
        final String _tmpIdChat;
        _tmpIdChat = _cursor.getString(_cursorIndexOfIdChat);
        _item.setIdChat(_tmpIdChat);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpCountUnRead;
        _tmpCountUnRead = _cursor.getString(_cursorIndexOfCountUnRead);
        _item.setCountUnRead(_tmpCountUnRead);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final String _tmpIsOnline;
        _tmpIsOnline = _cursor.getString(_cursorIndexOfIsOnline);
        _item.setIsOnline(_tmpIsOnline);
        final String _tmpUserID;
        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
        _item.setUserID(_tmpUserID);
        final String _tmpReplyName;
        _tmpReplyName = _cursor.getString(_cursorIndexOfReplyName);
        _item.setReplyName(_tmpReplyName);
        final String _tmpReplyAva;
        _tmpReplyAva = _cursor.getString(_cursorIndexOfReplyAva);
        _item.setReplyAva(_tmpReplyAva);
        final String _tmpReplyMsg;
        _tmpReplyMsg = _cursor.getString(_cursorIndexOfReplyMsg);
        _item.setReplyMsg(_tmpReplyMsg);
        final String _tmpReplyMsgId;
        _tmpReplyMsgId = _cursor.getString(_cursorIndexOfReplyMsgId);
        _item.setReplyMsgId(_tmpReplyMsgId);
        final String _tmpReplyMsgType;
        _tmpReplyMsgType = _cursor.getString(_cursorIndexOfReplyMsgType);
        _item.setReplyMsgType(_tmpReplyMsgType);
        final String _tmpAnotherName;
        _tmpAnotherName = _cursor.getString(_cursorIndexOfAnotherName);
        _item.setAnotherName(_tmpAnotherName);
        final String _tmpAnotherPhone;
        _tmpAnotherPhone = _cursor.getString(_cursorIndexOfAnotherPhone);
        _item.setAnotherPhone(_tmpAnotherPhone);
        final String _tmpAnotherAva;
        _tmpAnotherAva = _cursor.getString(_cursorIndexOfAnotherAva);
        _item.setAnotherAva(_tmpAnotherAva);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getItemId(final String mId) {
    // Selects only idMessage, and LIMIT 1 stops at the first match, so the result is either the id
    // passed in or nothing. It works as an existence check: for "m1" it returns "m1" if any row
    // holds it, and null otherwise.
    final String _sql = "SELECT idMessage FROM DialogChatBD WHERE idMessage = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // moveToFirst is false when no row matched; column 0 is idMessage, the only column selected.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        // Null means no row holds this message id. A null mId always ends here, because the
        // comparison with NULL matches nothing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

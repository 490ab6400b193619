/*
 * Implements the intList interface over the ListChatBD table, using Room. The constructor builds
 * one insertion adapter, one deletion adapter, one update adapter and two shared statements, all
 * tied to the same RoomDatabase. Each write method runs its work between beginTransaction and
 * endTransaction, so a failure rolls the change back. Insert and update map the fourteen
 * ListChatBD values to statement positions 1 to 14 in a fixed column order. The two read methods
 * map cursor columns back by name into new ListChatBD objects. Shared statements must be acquired
 * before use and released afterwards, which the write methods do in finally blocks.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class intList_Impl implements intList {
  // Owns every adapter and shared statement below and supplies the transactions that each write
  // method opens and closes.
  private final RoomDatabase __db;

  // Adds one ListChatBD row per call; only insert uses it.
  private final EntityInsertionAdapter __insertionAdapterOfListChatBD;

  // Deletes the row whose id equals the given object's id; no other field of the object is
  // consulted.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfListChatBD;

  // Rewrites all fourteen columns of the row matched by id, using the object's current values.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfListChatBD;

  // Reusable statement that clears the whole table; deleteAll borrows it and returns it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement that rewrites rows matched by idChat rather than by id; updateOne borrows
  // it and returns it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOne;

  public intList_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListChatBD = new EntityInsertionAdapter<ListChatBD>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception, so insert
        // rolls back. nullif(?, 0) turns a bound id of 0 into NULL, so an object whose id is 0 is
        // written with NULL in that position instead of an explicit 0.
        return "INSERT OR ABORT INTO `ListChatBD`(`id`,`idChat`,`typeChat`,`idMessage`,`lastMsg`,`typeMessage`,`name`,`avatar`,`date`,`countUnRead`,`status`,`anotherID`,`same`,`phone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListChatBD value) {
        // Position 1 is id, and positions 2 to 14 follow the column list in the query exactly, so
        // adding or reordering a column needs matching changes in the query and in this method.
        stmt.bindLong(1, value.id);
        // Each string getter is checked, and a null value is bound with bindNull; the same pattern
        // repeats for positions 3 to 14.
        if (value.getIdChat() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdChat());
        }
        if (value.getTypeChat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTypeChat());
        }
        if (value.getIdMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIdMessage());
        }
        if (value.getLastMsg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastMsg());
        }
        if (value.getTypeMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTypeMessage());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAvatar());
        }
        if (value.getDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDate());
        }
        if (value.getCountUnRead() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountUnRead());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        if (value.getAnotherID() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAnotherID());
        }
        if (value.getSame() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSame());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPhone());
        }
      }
    };
    this.__deletionAdapterOfListChatBD = new EntityDeletionOrUpdateAdapter<ListChatBD>(__db) {
      @Override
      public String createQuery() {
        // Only id is bound; if no row has that id, nothing is deleted and the statement still
        // succeeds.
        return "DELETE FROM `ListChatBD` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListChatBD value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfListChatBD = new EntityDeletionOrUpdateAdapter<ListChatBD>(__db) {
      @Override
      public String createQuery() {
        // id is bound twice: position 1 sets id to its own value and position 15 selects the row,
        // so this adapter never changes the key. Every other column is overwritten, so a null
        // getter clears the stored value instead of keeping the old one.
        return "UPDATE OR ABORT `ListChatBD` SET `id` = ?,`idChat` = ?,`typeChat` = ?,`idMessage` = ?,`lastMsg` = ?,`typeMessage` = ?,`name` = ?,`avatar` = ?,`date` = ?,`countUnRead` = ?,`status` = ?,`anotherID` = ?,`same` = ?,`phone` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListChatBD value) {
        stmt.bindLong(1, value.id);
        if (value.getIdChat() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdChat());
        }
        if (value.getTypeChat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTypeChat());
        }
        if (value.getIdMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIdMessage());
        }
        if (value.getLastMsg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastMsg());
        }
        if (value.getTypeMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTypeMessage());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAvatar());
        }
        if (value.getDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDate());
        }
        if (value.getCountUnRead() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountUnRead());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        if (value.getAnotherID() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAnotherID());
        }
        if (value.getSame() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSame());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPhone());
        }
        // Position 15 feeds the WHERE clause; for an object with id 7, the row with id 7 is
        // rewritten and no other.
        stmt.bindLong(15, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row without a condition; the table itself stays.
        final String _query = "DELETE FROM ListChatBD";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOne = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SET order here, with status before countUnRead, defines the bind positions used in
        // updateOne, not the entity's column order. idChat appears in both SET and WHERE, so every
        // row whose idChat equals the last argument is changed, possibly more than one, and its
        // idChat is replaced by the first argument. The id column is never touched.
        final String _query = "UPDATE ListChatBD SET idChat = ?, typeChat = ?,idMessage = ?, lastMsg = ?, typeMessage = ?, name = ?, avatar = ?, date = ?, status = ?,countUnRead = ?, anotherID = ?, same = ?, phone = ?  WHERE idChat =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(ListChatBD listChatBD) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfListChatBD.insert(listChatBD);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ListChatBD b) {
    __db.beginTransaction();
    try {
      // handle binds the object's id and runs the delete inside the open transaction.
      __deletionAdapterOfListChatBD.handle(b);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ListChatBD b) {
    __db.beginTransaction();
    try {
      // If b's id matches no row, handle changes nothing and the method still completes normally.
      __updateAdapterOfListChatBD.handle(b);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateOne(String idChat, String typeChat, String idMessage, String lastMsg,
      String typeMessage, String name, String avatar, String date, String status,
      String countUnRead, String anotherID, String same, String phone, String id) {
    // Acquired outside the try, so the finally releases it on every path after this point,
    // including a failed bind or update.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOne.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (idChat == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, idChat);
      }
      _argIndex = 2;
      if (typeChat == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, typeChat);
      }
      _argIndex = 3;
      if (idMessage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, idMessage);
      }
      _argIndex = 4;
      if (lastMsg == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lastMsg);
      }
      _argIndex = 5;
      if (typeMessage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, typeMessage);
      }
      _argIndex = 6;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _argIndex = 7;
      if (avatar == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, avatar);
      }
      _argIndex = 8;
      if (date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, date);
      }
      // Position 9 is status and 10 is countUnRead, matching the SET clause. Passing these two
      // arguments in swapped order stores each value in the other's column.
      _argIndex = 9;
      if (status == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, status);
      }
      _argIndex = 10;
      if (countUnRead == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, countUnRead);
      }
      _argIndex = 11;
      if (anotherID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, anotherID);
      }
      _argIndex = 12;
      if (same == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, same);
      }
      _argIndex = 13;
      if (phone == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, phone);
      }
      // The last parameter, id, is compared with the idChat column, not with the numeric id
      // column. A null id binds NULL, and idChat = NULL is never true in SQL, so no row is
      // updated. Example: updateOne("A", ..., "B") changes the rows whose idChat is "B" and sets
      // their idChat to "A".
      _argIndex = 14;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // The count of changed rows is discarded, so callers cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOne.release(_stmt);
    }
  }

  @Override
  public List<ListChatBD> getAll() {
    final String _sql = "SELECT * FROM ListChatBD ";
    // The query has no arguments, so the pooled statement is acquired with 0 bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // No transaction is opened for this read. The cursor and the pooled statement are both freed
    // in finally, whether mapping succeeds or throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow raises
      // IllegalArgumentException if a column is missing from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdChat = _cursor.getColumnIndexOrThrow("idChat");
      final int _cursorIndexOfTypeChat = _cursor.getColumnIndexOrThrow("typeChat");
      final int _cursorIndexOfIdMessage = _cursor.getColumnIndexOrThrow("idMessage");
      final int _cursorIndexOfLastMsg = _cursor.getColumnIndexOrThrow("lastMsg");
      final int _cursorIndexOfTypeMessage = _cursor.getColumnIndexOrThrow("typeMessage");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfCountUnRead = _cursor.getColumnIndexOrThrow("countUnRead");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfAnotherID = _cursor.getColumnIndexOrThrow("anotherID");
      final int _cursorIndexOfSame = _cursor.getColumnIndexOrThrow("same");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      // The list is sized from the row count. With no rows the loop never runs and an empty list,
      // not null, is returned. Without ORDER BY the row order is whatever the database yields.
      final List<ListChatBD> _result = new ArrayList<ListChatBD>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ListChatBD _item;
        _item = new ListChatBD();
        // id is assigned directly to the field, while every other column goes through its setter.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpIdChat;
        _tmpIdChat = _cursor.getString(_cursorIndexOfIdChat);
        _item.setIdChat(_tmpIdChat);
        final String _tmpTypeChat;
        _tmpTypeChat = _cursor.getString(_cursorIndexOfTypeChat);
        _item.setTypeChat(_tmpTypeChat);
        final String _tmpIdMessage;
        _tmpIdMessage = _cursor.getString(_cursorIndexOfIdMessage);
        _item.setIdMessage(_tmpIdMessage);
        final String _tmpLastMsg;
        _tmpLastMsg = _cursor.getString(_cursorIndexOfLastMsg);
        _item.setLastMsg(_tmpLastMsg);
        final String _tmpTypeMessage;
        _tmpTypeMessage = _cursor.getString(_cursorIndexOfTypeMessage);
        _item.setTypeMessage(_tmpTypeMessage);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpCountUnRead;
        _tmpCountUnRead = _cursor.getString(_cursorIndexOfCountUnRead);
        _item.setCountUnRead(_tmpCountUnRead);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpAnotherID;
        _tmpAnotherID = _cursor.getString(_cursorIndexOfAnotherID);
        _item.setAnotherID(_tmpAnotherID);
        final String _tmpSame;
        _tmpSame = _cursor.getString(_cursorIndexOfSame);
        _item.setSame(_tmpSame);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ListChatBD> getAllByDate() {
    // Sorts on date, which this class only ever binds as a string. If the values are stored as
    // text, they compare character by character, so "9" comes before "10" in this descending
    // order. SQLite treats NULL as smaller than any value, so rows with no date come last.
    final String _sql = "SELECT * FROM ListChatBD ORDER BY date DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdChat = _cursor.getColumnIndexOrThrow("idChat");
      final int _cursorIndexOfTypeChat = _cursor.getColumnIndexOrThrow("typeChat");
      final int _cursorIndexOfIdMessage = _cursor.getColumnIndexOrThrow("idMessage");
      final int _cursorIndexOfLastMsg = _cursor.getColumnIndexOrThrow("lastMsg");
      final int _cursorIndexOfTypeMessage = _cursor.getColumnIndexOrThrow("typeMessage");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfCountUnRead = _cursor.getColumnIndexOrThrow("countUnRead");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfAnotherID = _cursor.getColumnIndexOrThrow("anotherID");
      final int _cursorIndexOfSame = _cursor.getColumnIndexOrThrow("same");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      // The mapping below is the same as in getAll, so a column change must be made in both loops.
      final List<ListChatBD> _result = new ArrayList<ListChatBD>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ListChatBD _item;
        _item = new ListChatBD();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpIdChat;
        _tmpIdChat = _cursor.getString(_cursorIndexOfIdChat);
        _item.setIdChat(_tmpIdChat);
        final String _tmpTypeChat;
        _tmpTypeChat = _cursor.getString(_cursorIndexOfTypeChat);
        _item.setTypeChat(_tmpTypeChat);
        final String _tmpIdMessage;
        _tmpIdMessage = _cursor.getString(_cursorIndexOfIdMessage);
        _item.setIdMessage(_tmpIdMessage);
        final String _tmpLastMsg;
        _tmpLastMsg = _cursor.getString(_cursorIndexOfLastMsg);
        _item.setLastMsg(_tmpLastMsg);
        final String _tmpTypeMessage;
        _tmpTypeMessage = _cursor.getString(_cursorIndexOfTypeMessage);
        _item.setTypeMessage(_tmpTypeMessage);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpCountUnRead;
        _tmpCountUnRead = _cursor.getString(_cursorIndexOfCountUnRead);
        _item.setCountUnRead(_tmpCountUnRead);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpAnotherID;
        _tmpAnotherID = _cursor.getString(_cursorIndexOfAnotherID);
        _item.setAnotherID(_tmpAnotherID);
        final String _tmpSame;
        _tmpSame = _cursor.getString(_cursorIndexOfSame);
        _item.setSame(_tmpSame);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if a column lookup or a setter threw.
      _cursor.close();
      _statement.release();
    }
  }
}

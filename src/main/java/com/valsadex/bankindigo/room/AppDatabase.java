/*
 * Room database declaring two data access objects, intList and intDialog.
 */
package com.valsadex.bankindigo.room;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract intList mIntList();
    public abstract intDialog mIntDialog();
}

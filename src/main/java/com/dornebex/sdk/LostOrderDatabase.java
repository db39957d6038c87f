/*
 * Stores lost orders as rows of a single text column in lost_order.db, version 1. items reads
 * every row and delete removes each row equal to the given item. Both close the helper afterwards,
 * so each call reopens the database.
 */
package com.dornebex.sdk;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Orders paid but not yet confirmed by the server, kept from earlier purchases.
 */
final class LostOrderDatabase extends SQLiteOpenHelper {

  LostOrderDatabase(Context context) {
    super(context, "lost_order.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE lost_order (item TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  /**
   * Returns an empty list when the table holds no rows.
   */
  ArrayList<String> items() {
    ArrayList<String> items = new ArrayList<String>();
    Cursor cursor = getReadableDatabase().query("lost_order", new String[] {"item"}, null, null, null, null, null);
    while (cursor.moveToNext()) {
      items.add(cursor.getString(0));
    }
    cursor.close();
    close();
    return items;
  }

  void delete(String item) {
    getWritableDatabase().delete("lost_order", "item = ?", new String[] {item});
    close();
  }
}

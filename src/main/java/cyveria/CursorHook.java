/*
 * Callback interface that receives a non-null Android database Cursor to act on.
 */
package cyveria;

import android.database.Cursor;

import androidx.annotation.NonNull;

public interface CursorHook {

   void onCursor(@NonNull Cursor cursor);
}

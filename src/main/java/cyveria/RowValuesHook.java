/*
 * Deprecated pair of callbacks that receive a row's ContentValues for an insert or an update.
 */
package cyveria;

import android.content.ContentValues;

@Deprecated public interface RowValuesHook {

   void onInsertValues(ContentValues values);

   void onUpdateValues(ContentValues values);
}

/*
 * Row cursor over a DataHolder. It keeps a row number and the index of the window that row lives
 * in, and every typed getter passes the column name, row and window index to the holder. setRow()
 * sets both values together, which lets the movable iterator move one reference from row to row.
 */
package n3;

import android.database.CharArrayBuffer;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.data.DataHolder;

import j3.PublicApi;
import app.connection.ObjectHelper;
import app.connection.Preconditions;

@PublicApi
public abstract class DataBufferRef {

  @NonNull @PublicApi public final DataHolder mDataHolder;
  @PublicApi public int mRow;
  /**
   * This is set from mRow inside setRow(). If mRow is assigned directly, later reads still use the
   * old window index.
   */
  public int mWindowIndex;

  @PublicApi
  public DataBufferRef(@NonNull DataHolder dataHolder, int row) {
    mDataHolder = Preconditions.checkNotNull(dataHolder);
    setRow(row);
  }

  @Override
  @PublicApi
  public boolean equals(@Nullable Object o) {
    // Two references are equal only when they point at the same row and window and share the same
    // holder instance, which is compared by identity.
    if (o instanceof DataBufferRef) {
      DataBufferRef otherDataBufferRef = (DataBufferRef) o;
      return ObjectHelper.valuesEqual(otherDataBufferRef.mRow, mRow)
          && ObjectHelper.valuesEqual(otherDataBufferRef.mWindowIndex, mWindowIndex)
          && otherDataBufferRef.mDataHolder == mDataHolder;
    }
    return false;
  }

  @PublicApi
  public void copyToBuffer(@NonNull String column, @NonNull CharArrayBuffer buffer) {
    mDataHolder.zac(column, mRow, mWindowIndex, buffer);
  }

  @PublicApi
  public boolean getBoolean(@NonNull String column) {
    return mDataHolder.getBoolean(column, mRow, mWindowIndex);
  }

  @NonNull
  @PublicApi
  public byte[] getByteArray(@NonNull String column) {
    return mDataHolder.getByteArray(column, mRow, mWindowIndex);
  }

  @PublicApi
  public double getDouble(@NonNull String column) {
    return mDataHolder.zaa(column, mRow, mWindowIndex);
  }

  @PublicApi
  public float getFloat(@NonNull String column) {
    return mDataHolder.zab(column, mRow, mWindowIndex);
  }

  @PublicApi
  public int getInteger(@NonNull String column) {
    return mDataHolder.getInteger(column, mRow, mWindowIndex);
  }

  @PublicApi
  public long getLong(@NonNull String column) {
    return mDataHolder.getLong(column, mRow, mWindowIndex);
  }

  @NonNull
  @PublicApi
  public String getString(@NonNull String column) {
    return mDataHolder.getString(column, mRow, mWindowIndex);
  }

  @PublicApi
  public boolean hasColumn(@NonNull String column) {
    return mDataHolder.hasColumn(column);
  }

  @PublicApi
  public boolean hasNull(@NonNull String column) {
    return mDataHolder.hasNull(column, mRow, mWindowIndex);
  }

  @Override
  @PublicApi
  public int hashCode() {
    // Hashes the same three values that equals() compares, so equal references get equal hashes.
    return ObjectHelper.hash(mRow, mWindowIndex, mDataHolder);
  }

  @PublicApi
  public boolean isDataValid() {
    return !mDataHolder.isClosed();
  }

  @Nullable
  @PublicApi
  public Uri parseUri(@NonNull String column) {
    String unparsedUri = mDataHolder.getString(column, mRow, mWindowIndex);
    // A null string from the holder gives null instead of a parsed Uri.
    return unparsedUri == null ? null : Uri.parse(unparsedUri);
  }

  @PublicApi
  public int getRow() {
    return mRow;
  }

  public final void setRow(int row) {
    // The row must lie between 0 and count - 1, and it is checked before either field changes. For
    // example, with 5 rows, row 4 passes and row 5 does not.
    Preconditions.checkState(row >= 0 && row < mDataHolder.getCount());
    mRow = row;
    // The window index is looked up only after mRow is stored, because the lookup uses the new
    // row.
    mWindowIndex = mDataHolder.getWindowIndex(mRow);
  }
}

package cyveria;

import androidx.annotation.NonNull;

import database.Database;

/**
 * Receives the database at create, open, configure and close, never null.
 */
public interface DbLifecycleCallback {

   void onCreate(@NonNull Database db);

   void onOpen(@NonNull Database db);

   void onConfigure(@NonNull Database db);

   void onClose(@NonNull Database db);
}

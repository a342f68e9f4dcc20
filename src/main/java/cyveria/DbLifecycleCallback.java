/*
 * Callback interface with four hooks, each handed a non-null DBFlow database wrapper at one stage
 * of the database's life.
 */
package cyveria;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface DbLifecycleCallback {

   void onCreate(@NonNull DatabaseWrapper db);

   void onOpen(@NonNull DatabaseWrapper db);

   void onConfigure(@NonNull DatabaseWrapper db);

   void onClose(@NonNull DatabaseWrapper db);
}

// Stand-in for firebase-common's DataCollectionDefaultChange event payload (not served): the new
// default of automatic data collection.
package com.google.firebase;

public final class DataCollectionDefaultChange {
    public final boolean enabled;

    public DataCollectionDefaultChange(boolean enabled) {
        this.enabled = enabled;
    }
}

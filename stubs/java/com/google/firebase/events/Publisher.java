// Stand-in for firebase-components' event Publisher (not served): where the tree's
// j5.DataCollectionConfig publishes its change events.
package com.google.firebase.events;

public interface Publisher {
    void publish(Event<?> event);
}

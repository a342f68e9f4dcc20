/*
 * Static alias that returns the same MessageDeliveryManager singleton, so both names reach one
 * observer list.
 */
package observer;

import message.MessageDeliveryManager;

/**
 * The message manager's name for the delivery notices: the one MessageDeliveryManager.
 */
public final class MessageObservable {
    private MessageObservable() {
    }

    public static MessageDeliveryManager getInstance() {
        return MessageDeliveryManager.getInstance();
    }
}

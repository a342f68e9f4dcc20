/*
 * Gives the group manager a second name for the shared MessageDeliveryManager instance; it cannot
 * be instantiated.
 */
package delivery;

import message.MessageDeliveryManager;

/**
 * The group manager's name for the delivery notices: the one MessageDeliveryManager.
 */
public final class DeliveryNotifier {
    private DeliveryNotifier() {
    }

    public static MessageDeliveryManager getInstance() {
        return MessageDeliveryManager.getInstance();
    }
}

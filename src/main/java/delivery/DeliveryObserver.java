package delivery;

import observer.MessageObserver;

/**
 * Delivery notices as the group manager listens for them (same notices as MessageObserver).
 */
public interface DeliveryObserver extends MessageObserver {
}

/*
 * Request subclass with a public mutable timeout field; passes 1 to its base constructor.
 */
package d2;

import x0.BaseRequest;

public class TimeoutRequest extends BaseRequest {
    public long timeout;
    public TimeoutRequest() {
        super(1);
    }
}

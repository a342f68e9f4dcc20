/*
 * Immutable header name and value pair; the constructor rejects a null name with
 * IllegalArgumentException, while a null value is accepted.
 */
package network;


public class NameValueHeader implements Header {
    public final String name;
    public final String value;

    public NameValueHeader(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}

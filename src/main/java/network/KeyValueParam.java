/*
 * Holds one key and value as a Param; both fields are public, mutable and may be null.
 */
package network;


public class KeyValueParam implements Param {
    public String key;
    public String value;

    public KeyValueParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}

/*
 * A key with a string value; Request holds a list of these.
 */
package network;

public interface Param {
    public String getKey();

    public String getValue();
}

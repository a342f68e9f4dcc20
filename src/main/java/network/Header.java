/*
 * A named string value; Request adds, removes and looks these up by name.
 */
package network;

public interface Header {
    public String getName();
    public String getValue();
}

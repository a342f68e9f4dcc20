/*
 * Holds one public int constant, DEFAULT_TYPE.
 */
package db;

public class DbConstants {
    public final static int DEFAULT_TYPE=76;
}

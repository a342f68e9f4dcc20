/*
 * Holds one option with an id and a title, plus either an int value or a text string. The type
 * field records which of the two is meant.
 */
package qb;

/**
 * @description ：选项实体
 */
public class Entry {

    public String title;

    public String text;

    public int value;

    public int id;

    public static final int TYPE_INT = 0;

    public static final int TYPE_STRING = 1;

    public int type;

    /**
     * Builds an int option, so type starts as TYPE_INT and text stays null.
     */
    public Entry(int id, String title, int value) {
        this.id = id;
        this.title = title;
        this.value = value;
        this.type = TYPE_INT;
    }

    public Entry(int id, String title, String text) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.type = TYPE_STRING;
    }

    /**
     * Setting text also switches type to TYPE_STRING, and setValue switches it back, so type
     * follows the last payload set.
     */
    public void setText(String text) {
        this.text = text;
        this.type = TYPE_STRING;
    }

    public void setValue(int value) {
        this.value = value;
        this.type = TYPE_INT;
    }

    /**
     * Overrides the type without touching value or text, so type can stop matching the payload
     * that was set.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return this.id;
    }

    public int getValue() {
        return this.value;
    }

    public int getType() {
        return this.type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public String getText() {
        return this.text;
    }

}

/*
 * Holds four public mutable strings, first through fourth, with getters, a full constructor, and
 * an empty constructor that leaves every field null.
 */
package m;

public class Quad {
    public String second;
    public String third;
    public String fourth;
    public String first;

    public Quad(String first, String second, String third, String fourth) {
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.first = first;
    }

    public Quad() {

    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public String getFourth() {
        return fourth;
    }

    public String getFirst() {
        return first;
    }
}

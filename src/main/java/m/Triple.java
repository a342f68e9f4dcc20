/*
 * Holds two public strings and one setAutoSizeTextTypeWithDefaults value as mutable fields, with
 * getters, a full constructor, and a no-argument constructor that leaves all three null.
 */
package m;

import com.solretix.cache.setAutoSizeTextTypeWithDefaults;

public class Triple {
    public String first;
    public String second;
    public setAutoSizeTextTypeWithDefaults third;

    public Triple() {

    }

    public Triple(String first, String second, setAutoSizeTextTypeWithDefaults third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public setAutoSizeTextTypeWithDefaults getThird() {
        return third;
    }


}

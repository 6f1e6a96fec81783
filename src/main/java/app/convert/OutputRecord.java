/*
 * Holds a name and an int value, both final and set by the constructor.
 */
package app.convert;

public final class OutputRecord {
    public final String name;
    public final int value;

    public OutputRecord(String name, int value) {
        this.name = name;
        this.value = value;
    }
}

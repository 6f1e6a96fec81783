/*
 * Holds a name and an int value, both final and set by the constructor.
 */
package app.record;

public final class InputRecord {
    public final String name;
    public final int value;

    public InputRecord(String name, int value) {
        this.name = name;
        this.value = value;
    }
}

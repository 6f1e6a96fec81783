/*
 * Abstract class with no members, so subclasses inherit nothing from it.
 */
package app.convert;

public abstract class BaseConverter {
}

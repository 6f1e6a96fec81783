/*
 * Subclass of Descriptor that adds no members, separate from app.convert.OutputRecord.
 */
package descriptor;

public class OutputRecord extends Descriptor {
}

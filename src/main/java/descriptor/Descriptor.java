/*
 * Empty base class that declares no members; descriptor.OutputRecord extends it.
 */
package descriptor;

public class Descriptor {
}

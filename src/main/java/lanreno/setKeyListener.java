/*
 * Declares an empty public class with no fields or methods.
 */
package lanreno;

public class setKeyListener {
}

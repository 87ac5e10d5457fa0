/*
 * Names seven placements: a center, four sides, and leading and trailing ends.
 */
package unnamed;

public enum Alignment {
    center,
    top,
    left,
    bottom,
    right,
    leading,
    trailing
}

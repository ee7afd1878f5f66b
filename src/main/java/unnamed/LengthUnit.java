/*
 * Unit of a LengthValue: absolute points, or a percent of a reference.
 */
package unnamed;

public enum LengthUnit {
    POINT,
    PERCENT
}

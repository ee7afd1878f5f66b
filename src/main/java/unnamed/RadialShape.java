/*
 * The two radial shapes, circle and ellipse, as enum constants.
 */
package unnamed;

public enum RadialShape {
    CIRCLE,
    ELLIPSE
}

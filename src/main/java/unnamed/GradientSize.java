package unnamed;

/**
 * How far a radial gradient reaches: a keyword or an explicit width and height.
 */
public abstract class GradientSize {
}

/*
 * Gives a gradient's reach as explicit width and height lengths, each in points or percent.
 */
package unnamed;

public class ExplicitGradientSize extends GradientSize {
    public final LengthValue width;
    public final LengthValue height;

    public ExplicitGradientSize(LengthValue width, LengthValue height) {
        this.width = width;
        this.height = height;
    }
}

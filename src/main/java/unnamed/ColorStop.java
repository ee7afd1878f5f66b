package unnamed;

/**
 * A gradient colour with its position along the gradient, or null to have one filled in.
 */
public class ColorStop {
    public final Integer color;
    public final LengthValue position;

    public ColorStop(Integer color, LengthValue position) {
        this.color = color;
        this.position = position;
    }
}

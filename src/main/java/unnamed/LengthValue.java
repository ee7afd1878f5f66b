package unnamed;

public class LengthValue {
    public final float value;
    public final LengthUnit unit;

    public LengthValue(float value, LengthUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    /** The value itself, or for a percent that share of reference. */
    public float resolve(float reference) {
        return unit == LengthUnit.PERCENT ? value / 100 * reference : value;
    }
}

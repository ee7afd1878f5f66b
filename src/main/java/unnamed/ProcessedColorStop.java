package unnamed;

public class ProcessedColorStop {
    public final Integer color;
    /** Fraction of the gradient's length, 0 at its start. */
    public final Float position;

    public ProcessedColorStop(Integer color, Float position) {
        this.color = color;
        this.position = position;
    }
}

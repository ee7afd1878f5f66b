package unnamed;

import java.util.ArrayList;

public final class ColorStops {
    /**
     * Turns each stop's position into a fraction of gradientLength (point lengths are dips), puts a
     * missing first at 0 and a missing last at 1, raises any position below an earlier one to it,
     * and spreads missing positions evenly between their known neighbours.
     */
    public static ArrayList<ProcessedColorStop> process(ArrayList<ColorStop> stops, float gradientLength) {
        int count = stops.size();
        Float[] positions = new Float[count];
        float max = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < count; i++) {
            LengthValue length = stops.get(i).position;
            float position;
            if (length != null) {
                position = length.unit == LengthUnit.PERCENT ? length.value / 100
                        : PixelUtil.toPixelFromDip(length.value) / gradientLength;
            } else if (i == 0 || i == count - 1) {
                position = i == 0 ? 0 : 1;
            } else {
                continue;
            }
            positions[i] = max = Math.max(position, max);
        }
        // Each gap runs from the last known position (known) to the next one (i).
        for (int i = 1, known = 0; i < count; i++) {
            if (positions[i] != null) {
                for (int m = known + 1; m < i; m++) {
                    positions[m] = positions[known] + (positions[i] - positions[known]) * (m - known) / (i - known);
                }
                known = i;
            }
        }
        ArrayList<ProcessedColorStop> result = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            result.add(new ProcessedColorStop(stops.get(i).color, positions[i]));
        }
        return result;
    }
}

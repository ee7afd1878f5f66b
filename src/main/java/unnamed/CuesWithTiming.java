/*
 * Groups the cues of one parsed sample with that sample's start time and duration, both held as
 * longs.
 */
package unnamed;

import java.util.List;

public final class CuesWithTiming {
    public final long startTimeUs;
    public final long durationUs;
    public final List<Cue> cues;

    public CuesWithTiming(long startTimeUs, long durationUs, List<Cue> cues) {
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.cues = cues;
    }
}

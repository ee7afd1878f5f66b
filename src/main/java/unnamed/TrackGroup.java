package unnamed;

/** Formats of one group of tracks. */
public final class TrackGroup {
    public final Object[] formats;
    /** Number of formats. */
    public final int length;

    public TrackGroup(Object... formats) {
        this.formats = formats;
        length = formats.length;
    }
}

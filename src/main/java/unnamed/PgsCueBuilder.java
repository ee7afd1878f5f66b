package unnamed;

/** What the sections of one bitmap subtitle sample gather before its end section makes a cue. */
public final class PgsCueBuilder {
    /** Run-length coded pixels; limit is the announced size, position how much has arrived. */
    public final ByteReader bitmapData = new ByteReader();
    /** ARGB palette by colour index. */
    public final int[] colors = new int[256];
    public boolean colorsSet;
    public int planeWidth;
    public int planeHeight;
    public int bitmapX;
    public int bitmapY;
    public int bitmapWidth;
    public int bitmapHeight;
}

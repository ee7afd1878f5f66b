package unnamed;

/** Turns one sample of subtitle data into cues. */
public interface SubtitleParser {
    /** Parses data[offset, offset + length) and hands the cues to output in one call. */
    void parse(byte[] data, int offset, int length, OutputOptions outputOptions, CueConsumer output);

    /** How the cues of a new sample relate to those already shown. */
    int getCueReplacementBehavior();
}

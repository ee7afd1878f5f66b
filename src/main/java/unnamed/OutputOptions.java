package unnamed;

/** Options a caller hands to SubtitleParser.parse; no parser here reads any yet. */
public final class OutputOptions {
}

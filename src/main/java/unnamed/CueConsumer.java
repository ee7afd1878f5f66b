package unnamed;

/** Receives the cues of each parsed sample. */
public interface CueConsumer {
    void accept(CuesWithTiming cuesWithTiming);
}

package unnamed;

/** One of the three sections a kind 21 hub keeps beside its items. */
public class Section {
}

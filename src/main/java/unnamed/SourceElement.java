package unnamed;

/**
 * Where a declaration was read from; NO_SOURCE when that is unknown.
 */
public class SourceElement {
    public static final SourceElement NO_SOURCE = new SourceElement();
}

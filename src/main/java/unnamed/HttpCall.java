package unnamed;

/** The HTTP call the host runs and reports to an HttpCallback; the callback reads nothing from it. */
public interface HttpCall {
}

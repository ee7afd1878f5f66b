package unnamed;

/**
 * A connected controller; compared by identity.
 */
public class ControllerInfo {
}

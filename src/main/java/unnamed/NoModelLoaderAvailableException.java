/*
 * Unchecked exception that only passes its message to RuntimeException.
 */
package unnamed;

public class NoModelLoaderAvailableException extends RuntimeException {
    public NoModelLoaderAvailableException(String message) {
        super(message);
    }
}

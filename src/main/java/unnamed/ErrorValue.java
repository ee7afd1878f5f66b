package unnamed;

/** Stands for an argument that could not be read; value is the message. */
public class ErrorValue extends ConstantValue {
    public ErrorValue(String message) {
        super(message);
    }
}

package unnamed;

/** A source of executors; a kind 11 SessionHub keeps its four pools in owner, target, cache and slots. */
public interface ExecutorSupplier {
}

package unnamed;

/**
 * What the deserialized declarations share; here the storage manager they compute under.
 */
public class DeserializationComponents {
    public final StorageManager storageManager;

    public DeserializationComponents(StorageManager storageManager) {
        this.storageManager = storageManager;
    }
}

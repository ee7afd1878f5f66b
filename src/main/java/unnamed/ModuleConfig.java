package unnamed;

/** The configuration a kind 13 hub is built with. */
public class ModuleConfig {
}

package data;

/**
 * Module of the data bindings (database, DAOs, repositories, network manager). The singleton
 * component builds those bindings itself, so the module carries no state.
 */
public final class DataModule {
}

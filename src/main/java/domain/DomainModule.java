package domain;

/**
 * Module of the domain bindings. Its bindings are static, so the component builder never takes an
 * instance of it.
 */
public final class DomainModule {
    private DomainModule() {
    }
}

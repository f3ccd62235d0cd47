package store;

/**
 * Stand-in for an app store's purchasing service (the Marketplace setting names the store). This
 * project reaches no store; the stand-in only shows that a store is configured, and nothing bought
 * through it is ever paid.
 */
public class StoreService {
    private final String _marketplace;

    public StoreService(String marketplace) {
        _marketplace = marketplace;
    }

    @Override
    public String toString() {
        return "StoreService(" + _marketplace + ", unpaid)";
    }
}

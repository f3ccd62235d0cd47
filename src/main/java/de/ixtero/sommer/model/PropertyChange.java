package de.ixtero.sommer.model;

/**
 * The name of a property that changed on an object of type T.
 */
public class PropertyChange<T> {
    /**
     * Only the name is held, not the old or new value. Listeners read the current value from the
     * object.
     */
    private final String _propertyName;

    public PropertyChange(String propertyName) {
        _propertyName = propertyName;
    }

    public String getPropertyName() {
        return _propertyName;
    }
}

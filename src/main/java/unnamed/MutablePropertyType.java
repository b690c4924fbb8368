/*
 * Marker combining the property type and mutable type contracts without adding members.
 */
package unnamed;

public interface MutablePropertyType extends PropertyType, MutableType {
    // Marker interface
}

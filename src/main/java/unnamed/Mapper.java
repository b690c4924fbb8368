/*
 * Declares one method that maps a MapperInput to a result object.
 */
package unnamed;

public interface Mapper {
    Object apply(MapperInput mapperInput);
}

/*
 * Adds nothing to BaseModel; it is a final, concrete subclass.
 */
package unnamed;

public final class DefaultModel extends BaseModel
{
}

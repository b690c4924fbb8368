/*
 * Base class whose index starts at -1 and whose createState returns a new FloatSize.
 */
package unnamed;

public abstract class Poolable {
    public int index = -1;

    public Poolable createState() {
        return new FloatSize();
    }
}

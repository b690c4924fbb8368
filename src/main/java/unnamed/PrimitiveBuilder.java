package unnamed;

public abstract class PrimitiveBuilder
{
    /**
     * Grows storage to hold at least minCapacity elements.
     */
    public abstract void ensureCapacity(int minCapacity);

    /**
     * Makes room for one more element before it is appended.
     */
    public static void reserveOne(PrimitiveBuilder builder)
    {
        builder.ensureCapacity(builder.size() + 1);
    }

    /** Returns a snapshot of the elements added so far. */
    public abstract Object snapshot();

    public abstract int size();
}

package unnamed;

public final class PointD
        extends Poolable {

    public static final ObjectPool POOL = ObjectPool.a(64, new PointD());

    static {
        POOL.f = 0.5f;
    }

    /**
     * x-coordinate of the point
     */
    public double x = 0.0;

    /**
     * y-coordinate of the point
     */
    public double y = 0.0;

    /**
     * Returns a pooled instance with the given x and y coordinates.
     */
    public static PointD obtain(double x, double y) {
        var temp = POOL.b();
        var temp2 = (PointD) temp;
        temp2.x = x;
        temp2.y = y;
        return temp2;
    }

    public static void recycle(PointD instance) {
        POOL.c(instance);
    }

    @Override
    public final Poolable createState() {
        return new PointD();
    }

    @Override
    public final String toString() {
        return "MPPointD, x: " + this.x + ", y: " + this.y;
    }

}

/*
 * For a path parameter t, measures the point's angle around the origin, wraps its offset from
 * targetAngle into one period, and returns the absolute gap between that offset and targetRadius.
 */
package unnamed;

public final class RingDistanceCalculator {
    public final Vertex projection;
    public final FloatPoint origin;
    public final float targetAngle;
    public final float targetRadius;

    public RingDistanceCalculator(Vertex projection, FloatPoint origin, float targetAngle, float targetRadius) {
        this.projection = projection;
        this.origin = origin;
        this.targetAngle = targetAngle;
        this.targetRadius = targetRadius;
    }

    public float distanceToRing(float t) {
        Vertex proj = projection;
        // getClass() only forces an early NullPointerException if projection or origin is null.
        proj.getClass();
        FloatPoint o = origin;
        o.getClass();

        long p = proj.positionAt(t);
        // positionAt packs both coordinates into one long, which unpackX and unpackY split apart.
        float px = OddsSolver.unpackX(p);
        float py = OddsSolver.unpackY(p);

        float dx = px - o.posX;
        float dy = py - o.posY;

        float angle = MathVectors.angleOf(dx, dy);

        float diffAngle = MathVectors.positiveMod(angle - targetAngle, MathVectors.ANGLE_PERIOD);
        return Math.abs(diffAngle - targetRadius);
    }
}

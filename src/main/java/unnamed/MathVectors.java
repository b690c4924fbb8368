/*
 * Float helpers for angles, interpolation, modulo and 2D vectors, with vectors packed into a long
 * by PackedFloatPair.
 */
package unnamed;

public abstract class MathVectors {
    public static final long ZERO = PackedFloatPair.pack(0.0F, 0.0F);
    public static final float PI;
    public static final float TWO_PI;

    public static final float angleOf(float x, float y) {
        float angle = (float)Math.atan2((double)y, (double)x);
        // atan2 returns -PI to PI. Adding TWO_PI and taking the remainder maps that into 0 up to
        // 2PI, so -PI/2 becomes 3PI/2.
        return (angle + TWO_PI) % TWO_PI;
    }

    public static final float lerp(float a, float b, float t) {
        // A t of 0 gives a and a t of 1 gives b. t is not clamped, so values outside 0 to 1
        // extrapolate.
        return t * b + (1.0F - t) * a;
    }

    public static long fromPolar(float r, float theta) {
        float x = (float)Math.cos((double)theta);
        float y = (float)Math.sin((double)theta);
        long unitVector = PackedFloatPair.pack(x, y);
        unitVector = OddsSolver.scale(unitVector, r);
        long result = OddsSolver.add(unitVector, ZERO);
        return result;
    }

    public static final long normalize(float x, float y) {
        float len = (float)Math.sqrt((double)(y * y + x * x));
        // A zero or NaN length fails the len > 0 test, so it is reported and 0L is returned
        // without dividing.
        if (!(len > 0.0F)) {
            ErrorLog.report("Required distance greater than zero");
            return 0L;
        } else {
            float x1 = x / len;
            float y1 = y / len;
            long result = PackedFloatPair.pack(x1, y1);
            return result;
        }
    }

    public static final float positiveMod(float a, float mod) {
        // Unlike %, the result takes the sign of mod: positiveMod(-1, 360) gives 359.
        return (a % mod + mod) % mod;
    }

    static {
        PI = (float)Math.PI;
        TWO_PI = (float)(2.0D * Math.PI);
    }
}

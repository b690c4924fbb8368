/*
 * Combines an abstract base, whose subclasses supply enable, refresh, prepare and active-state
 * behaviour, with static helpers that need no instance. The helpers suppress layout across Android
 * versions, build polygon and star shapes through TextViewHelper, check a required Bundle key,
 * escape bytes into printable text, swap a response body, and read bounded numeric system
 * properties. The static canUseFallback flag is the only state the helpers share, and every call
 * to setSuppressLayout reads it.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

public abstract class AppUtils {
    public abstract void setEnabledState(boolean enabled);

    public abstract void refresh();

    public abstract void prepare();

    /**
     * Empty by default; subclasses may override it.
     */
    public void onAnimationChanged(boolean running) {
    }

    public abstract boolean isActive();

    /**
     * Shared by every caller of setSuppressLayout. Once a failed pre-Q attempt clears it, it stays
     * false unless something reassigns it.
     */
    public static boolean canUseFallback = true;

    /**
     * Suppresses or resumes layout of the given group. Before Android Q the call is tried until
     * the method turns out to be missing, after which it is no longer attempted.
     */
    public static void setSuppressLayout(final ViewGroup group, final boolean suppressLayout) {
        // No error is caught on API 29 and above, so a NoSuchMethodError there propagates to the
        // caller.
        if (Build.VERSION.SDK_INT >= 29) {
            LayoutSuppressor.suppressLayout(group, suppressLayout);
        } else if (AppUtils.canUseFallback) {
            try {
                LayoutSuppressor.suppressLayout(group, suppressLayout);
            } catch (final NoSuchMethodError error) {
                AppUtils.canUseFallback = false;
            }
        }
    }

    public static final PolygonShape createPolygon(final int features) {
        // Bit 0 of features picks 8 vertices when set and 10 when clear. The radius is 1 divided
        // by the cosine of MathVectors.PI over that count, so features 1 gives 1/cos(PI/8).
        final float apothem = 1f / (float) Math.cos((MathVectors.PI / (((features) & 1) != 0 ? 8 : 10)));
        return TextViewHelper.regularPolygon(((features) & 1) != 0 ? 8 : 10, apothem, new VertexRounding(2), null);
    }

    public static void requireBundleKey(Bundle args, String key) {
        // A missing key is reported through ErrorLog.raise, with the key appended to the message.
        if (!args.containsKey(key)) {
            ErrorLog.raise("Bundle must contain ".concat(key));
        }
    }

    public static String escapeBytes(ByteSequence input) {
        // The capacity is the input size, which is the exact length only when no byte needs
        // escaping.
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte b = input.byteAt(i);
            switch (b) {
                // Java does not recognize \a or \v, apparently.
                case (byte) '\007':
                    builder.append("\\a");
                    break;
                case (byte) '\b':
                    builder.append("\\b");
                    break;
                case (byte) '\f':
                    builder.append("\\f");
                    break;
                case (byte) '\n':
                    builder.append("\\n");
                    break;
                case (byte) '\r':
                    builder.append("\\r");
                    break;
                case (byte) '\t':
                    builder.append("\\t");
                    break;
                case (byte) '\013':
                    builder.append("\\v");
                    break;
                case (byte) '\\':
                    builder.append("\\\\");
                    break;
                case (byte) '\'':
                    builder.append("\\\'");
                    break;
                case (byte) '"':
                    builder.append("\\\"");
                    break;
                default:
                    // Printable ASCII from 0x20 to 0x7e is copied as is. Every other byte becomes
                    // a three-digit octal escape.
                    if (b >= 0x20 && b <= 0x7e) {
                        builder.append((char) b);
                    } else {
                        builder.append('\\');
                        // The byte is sign-extended before the shift, but the masks keep only its
                        // low eight bits. For example, byte 0xFF (-1) gives digits 3, 7, 7 and so
                        // \377, and byte 0x00 gives \000.
                        builder.append((char) ('0' + ((b >>> 6) & 3)));
                        builder.append((char) ('0' + ((b >>> 3) & 7)));
                        builder.append((char) ('0' + (b & 7)));
                    }
                    break;
            }
        }
        return builder.toString();
    }

    public static final PolygonShape createStar(int vertexCount, float innerRadius, VertexRounding rounding) {
        // The outer radius is fixed at 1, so innerRadius must lie strictly between 0 and 1.
        // Otherwise ErrorLog.raise is called and null is returned.
        if (innerRadius <= 0.0f) {
            ErrorLog.raise("Star radii must both be greater than 0");
            return null;
        }
        if (innerRadius >= 1.0f) {
            ErrorLog.raise("innerRadius must be less than radius");
            return null;
        }

        // Each vertex index adds an outer point and an inner point of two floats each, so 5
        // vertices give 20 floats and 10 alternating points.
        float[] points = new float[vertexCount * 4];
        for (int i = 0, j = 0; i < vertexCount; i++) {
            // Outer points sit at angle 2*i*PI/vertexCount, and inner points sit halfway between
            // at (2i+1)*PI/vertexCount.
            long v = MathVectors.fromPolar(1.0f, ((MathVectors.PI / vertexCount) * 2) * i);
            points[j++] = NumberUtil.offsetX(v) + 0.0f;
            points[j++] = NumberUtil.offsetY(v) + 0.0f;

            long v2 = MathVectors.fromPolar(innerRadius, ((MathVectors.PI / vertexCount) * ((2 * i) + 1)));
            points[j++] = NumberUtil.offsetX(v2) + 0.0f;
            points[j++] = NumberUtil.offsetY(v2) + 0.0f;
        }

        return TextViewHelper.fromVertices(points, rounding, null, 0.0f, 0.0f);
    }

    public static final HttpResponse withOffset(HttpResponse originalResponse) {
        // The response is copied through its builder and only the body is replaced, keeping the
        // original body's content type and length.
        final HttpResponseBuilder builder = originalResponse.newBuilder();
        builder.body = new StrippedResponseBody(originalResponse.body.contentType(), originalResponse.body.contentLength());
        return builder.build();
    }

    public static final long getLongProperty(long defaultValue, long minValue, long maxValue, String property) {
        String value;
        try {
            // A SecurityException while reading is treated like an unset property, so the default
            // is returned.
            value = System.getProperty(property);
        } catch (SecurityException e) {
            value = null;
        }

        if (value == null) {
            // The default is returned without the range check that set values go through.
            return defaultValue;
        }

        // Text that does not parse throws IllegalStateException, naming the property and the raw
        // value.
        Long longValue = NumberParsing.parseLong(value);
        if (longValue == null) {
            throw new IllegalStateException(("System property '" + property + "' has unrecognized value '" + value + '\'').toString());
        }

        long result = longValue.longValue();
        // Bounds are inclusive: with min 1 and max 10, the values 1 and 10 pass while 0 throws.
        if (minValue <= result && result <= maxValue) {

            return result;
        } else {
            throw new IllegalStateException(("System property '" + property + "' should be in range " + minValue + ".." + maxValue + ", but is '" +
                    result + '\'').toString());
        }
    }

    public static int getIntProperty(int defaultValue, int maxValue, String property) {
        // The minimum is fixed at 1. The maximum is Integer.MAX_VALUE when bit 3 (value 8) of
        // maxValue is set and 2097150 otherwise, so maxValue 8 allows up to Integer.MAX_VALUE and
        // maxValue 7 up to 2097150. The int cast cannot overflow because the default and both
        // upper bounds fit in an int.
        return (int) getLongProperty((long) defaultValue, (long) 1, (long) ((((maxValue) & 8) != 0) ? Integer.MAX_VALUE : 2097150), property);
    }
}

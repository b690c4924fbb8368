/*
 * Mutable 2D point whose distanceTo measures an angle around this point. The angle lies between
 * the direction to a vertex's getX/getY position and the direction to its coords[0]/coords[1]
 * position.
 */
package unnamed;

import java.util.Objects;

public final class FloatPoint {
    public float posX;
    public float posY;

    public float distanceTo(Vertex vertex) {
        Objects.requireNonNull(vertex);
        float angle = MathVectors.angleOf(vertex.getX() - this.posX, vertex.getY() - this.posY) - MathVectors.angleOf(vertex.coords[0] - this.posX, vertex.coords[1] - this.posY);
        float positiveMod = MathVectors.positiveMod(angle, MathVectors.TWO_PI);
        // A result within 1e-4 of TWO_PI is returned as 0.
        if (positiveMod > MathVectors.TWO_PI - 1.0E-4f) {
            return 0.0f;
        }
        return positiveMod;
    }

    public FloatPoint(float f, float f2) {
        this.posX = f;
        this.posY = f2;
    }

    public FloatPoint() {
    }
}

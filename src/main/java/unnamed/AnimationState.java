/*
 * Contract for an animation: whether it runs, its velocity, and interpolation of an input
 * fraction.
 */
package unnamed;

public interface AnimationState {
    boolean isRunning();

    float getVelocity();

    float getInterpolation(float input);
}

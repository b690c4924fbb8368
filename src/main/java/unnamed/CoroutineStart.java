/*
 * Lists four start modes, whose ordinals follow the order DEFAULT, LAZY, ATOMIC, UNDISPATCHED.
 */
package unnamed;

public enum CoroutineStart {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED;
}

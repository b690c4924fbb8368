/*
 * Unchecked exception carrying its Fragment; a null fragment throws NullPointerException in the
 * constructor.
 */
package unnamed;

public abstract class FragmentStateException extends RuntimeException {
  public final androidx.fragment.app.Fragment fragment;

  public FragmentStateException(
    androidx.fragment.app.Fragment fragment, String message) {
    super(message);
    fragment.getClass();
    this.fragment = fragment;
  }

}

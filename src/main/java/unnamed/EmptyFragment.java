package unnamed;

/**
 * FragmentManager subclass with no members.
 */
public final class EmptyFragment extends androidx.fragment.app.FragmentManager {
}

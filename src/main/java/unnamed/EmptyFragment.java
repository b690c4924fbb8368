package unnamed;

/**
 * Fragment subclass with no members.
 */
public final class EmptyFragment extends androidx.fragment.app.o {
}

package unnamed;

import com.selvevia.ui.preferences.AppSettingsActivity;

/**
 * Both switch branches do the same check, so type has no effect on the result.
 */
public final class FragmentPredicate implements java.util.function.Predicate {

    public final byte type;
    public final SettingsFragment fragment;

    public FragmentPredicate(SettingsFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final boolean test(Object arg) {
        switch (type) {
            case 0:
                return CurveUtil.isAvailable((AppSettingsActivity) this.fragment.getActivity());
            default:
                return CurveUtil.isAvailable((AppSettingsActivity) this.fragment.getActivity());
        }
    }
}

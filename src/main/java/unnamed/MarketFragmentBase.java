package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The fragment the market view's activity hosts under the tag "Market_fragment_tag".
 */
public abstract class MarketFragmentBase extends Fragment {
}

/*
 * Exposes the groups of the Matcher held in matcher.regexMatcher as a read-only list, with group 0
 * being the whole match.
 */
package unnamed;

import java.util.regex.Matcher;

public final class MatchGroupList extends AbstractReadOnlyList {
    public final StatsPresenter matcher;

    public MatchGroupList(StatsPresenter matcher) {
        super(0);
        this.matcher = matcher;
    }

    @Override
    public final boolean contains(Object element) {
        // A non-String element can never match, so it returns early before the inherited search.
        if (!(element instanceof String)) {
            return false;
        }
        return super.contains((String) element);
    }

    @Override
    public final Object get(int index) {
        String value = ((Matcher) matcher.regexMatcher).group(index);
        return value == null ? "" : value;
    }

    @Override
    public final int getSize() {
        // Group 0 adds one to groupCount. For pattern (a)(b)? matched against "a", the size is 3
        // and get(2) returns "".
        return ((Matcher) matcher.regexMatcher).groupCount() + 1;
    }

    @Override
    public final int indexOf(Object element) {
        return !(element instanceof String) ? -1 : super.indexOf((String) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        return !(element instanceof String) ? -1 : super.lastIndexOf((String) element);
    }
}

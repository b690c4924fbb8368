/*
 * Immutable event record that adds a code, a name, a label and a CustomTabsBuilder source to the
 * nano value and ThreadInfo held by EventInfo.
 */
package unnamed;

public final class CricketMatch extends EventInfo {
    public final CustomTabsBuilder source;
    public final String name;
    public final String label;
    public final int code;

    public CricketMatch(int code, long nano, CustomTabsBuilder data, ThreadInfo threadInfo,
                        String name, String label) {
        super(nano, threadInfo);
        this.source = data;
        this.name = name;
        this.label = label;
        this.code = code;
    }
}

/*
 * Display model of one runner, built in one constructor call; adjustmentFactor, sortPriority,
 * hasStartingPrice and profit stay mutable for later updates.
 */
package unnamed;

import android.text.TextUtils;

/**
 * A runner as the market view's runners list and spinner show it: its selection id and name, the
 * handicap it runs at, and for runners with metadata (racing) its cloth and stall label with its
 * form, and the silks image to load.
 */
public final class RunnerItem {
    public final long selectionId;
    public final long runnerId;
    public final String name;
    public final double handicap;
    public final boolean needsLoading;
    public final String silkUrl;
    public final String description;
    public final boolean showDescription;
    public final boolean handicapMarket;
    public final boolean showHandicap;
    /** Order keys of asian handicap lines; 0 unless the catalogue gives them. */
    public double adjustmentFactor;
    public int sortPriority;
    public boolean hasStartingPrice;
    /** The runner's profit or loss if it wins (DoubleSizeMapper 11 and 12 order runners by it). */
    public double profit;

    public RunnerItem(long selectionId, String name, double handicap, boolean hasMetadata, String silkUrl,
                      String form, boolean handicapMarket, String label) {
        this.selectionId = selectionId;
        this.runnerId = selectionId;
        this.name = name;
        this.handicap = handicap;
        // TextUtils.isEmpty treats null as empty, so a null silkUrl also leaves needsLoading
        // false.
        this.needsLoading = hasMetadata && !TextUtils.isEmpty(silkUrl);
        this.silkUrl = silkUrl;
        // With form "12-3" and label "5 (2)" the description is "5 (2) 12-3"; an empty form gives
        // just the label, and an empty label just the form; label must not be null when a form is
        // given.
        this.description = TextUtils.isEmpty(form) ? label : (label.isEmpty() ? form : label + " " + form);
        this.showDescription = hasMetadata;
        this.handicapMarket = handicapMarket;
        this.showHandicap = handicapMarket;
    }

    /** A book runner's selection id. */
    public static Long extractId(MarketBookRunner runner) {
        return runner.getSelectionId();
    }

    @Override
    public final String toString() {
        // Returns the name, which is the text an ArrayAdapter shows for the item.
        return name;
    }
}

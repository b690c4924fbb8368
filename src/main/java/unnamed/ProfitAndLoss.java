/*
 * Immutable copy of a PriceSnapshot taken at construction, so later changes to the snapshot don't
 * show, and a null snapshot throws in the constructor.
 */
package unnamed;

/**
 * One runner's profit or loss should it win, lose or be placed, copied from the exchange's figures.
 */
public class ProfitAndLoss implements Comparable<ProfitAndLoss> {
    private final long mSelectionId;
    private final double mIfWin;
    private final double mIfLose;
    private final double mIfPlace;

    public ProfitAndLoss(PriceSnapshot snapshot) {
        mSelectionId = snapshot.getSelectionId();
        mIfWin = snapshot.getIfWin();
        mIfLose = snapshot.getIfLose();
        mIfPlace = snapshot.getIfPlace();
    }

    public long getSelectionId() {
        return mSelectionId;
    }

    public double getIfWin() {
        return mIfWin;
    }

    public double getmIfLose() {
        return mIfLose;
    }

    public double getIfPlace() {
        return mIfPlace;
    }

    /**
     * By selection id, then by the win, lose and place figures.
     */
    @Override
    public int compareTo(ProfitAndLoss other) {
        // Sorting groups records by runner first, and the figures only break ties, so two records
        // compare 0 only when all four values match under Double.compare.
        int cmp = Long.compare(mSelectionId, other.mSelectionId);
        if (cmp != 0) {
            return cmp;
        }
        cmp = Double.compare(mIfWin, other.mIfWin);
        if (cmp != 0) {
            return cmp;
        }
        cmp = Double.compare(mIfLose, other.mIfLose);
        if (cmp != 0) {
            return cmp;
        }
        return Double.compare(mIfPlace, other.mIfPlace);
    }
}

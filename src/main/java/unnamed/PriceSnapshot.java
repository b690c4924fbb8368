/*
 * Read-only holder filled from the exchange's reply; ProfitAndLoss copies its four values, which
 * read 0 when the reply lacked them.
 */
package unnamed;

/**
 * One runner's profit and loss as the exchange sends it: if it wins, loses or is placed.
 */
public class PriceSnapshot {
    private long selectionId;
    private double ifWin;
    private double ifLose;
    private double ifPlace;

    public long getSelectionId() {
        return selectionId;
    }

    public double getIfWin() {
        return ifWin;
    }

    public double getIfLose() {
        return ifLose;
    }

    public double getIfPlace() {
        return ifPlace;
    }
}

package unnamed;

public final class TransferRecord {
    public final String name;
    public final int sportId;
    public final int eventTypeId;
    public final long startTime;
    public final long endTime;
    public final double price;
    /** The market's type code, which tells a single-line from a double-line Asian market. */
    public String handicapFormat;
    /** The selection whose line the double-line ladder is drawn for. */
    public long lineSelectionId;
    /** The home selection, which the other handicap ladders are drawn for. */
    public long homeSelectionId;
    public TransferRecord(int sportId, int eventTypeId, String name,
                           long startTime, long endTime, double price) {
        this.sportId = sportId;
        this.eventTypeId = eventTypeId;
        // Null names are stored as "", so name is never null.
        this.name = name != null ? name : "";
        this.startTime = startTime;
        this.endTime = endTime;
        this.price = price;
    }
}

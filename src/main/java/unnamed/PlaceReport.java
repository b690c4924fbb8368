/*
 * Wraps a replace instruction report. Status and error code go to the StatusReport base, and the
 * place and cancel halves become an InstructionReport and a CancelReport.
 */
package unnamed;

public class PlaceReport extends StatusReport {

    private final InstructionReport placeInstructionReport;
    private final CancelReport cancelInstructionReport;

	public PlaceReport(ReplaceInstructionReport placeResponse) {
		super();
        // placeResponse must be non-null, because every step reads from it.
        setStatus(placeResponse.getStatus());
        setErrorCode(placeResponse.getErrorCode());
        placeInstructionReport = new InstructionReport(placeResponse.getPlaceInstructionReport());
        cancelInstructionReport = new CancelReport(placeResponse.getCancelInstructionReport());
	}

    public CancelReport getCancelInstructionReport() {
        return cancelInstructionReport;
    }

    public InstructionReport getPlaceInstructionReport() {
        return this.placeInstructionReport;
    }

}

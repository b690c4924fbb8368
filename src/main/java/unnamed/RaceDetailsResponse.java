/*
 * Read-only holder for a race details reply: response code, meeting and race ids, race status,
 * last-updated value and sequence, all kept as strings and exposed through getters only.
 */
package unnamed;

public class RaceDetailsResponse {
	private String responseCode;
	private String meetingId;
	private String raceId;
	private String raceStatus;
	private String lastUpdated;
	private String sequence;

	public String getLastUpdated() {
		return lastUpdated;
	}

	public String getMeetingId() {
		return meetingId;
	}

	public String getRaceId() {
		return raceId;
	}

	public String getRaceStatus() {
		return raceStatus;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public String getSequence() {
		return sequence;
	}

}

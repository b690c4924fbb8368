/*
 * Builds a JSON-RPC 2.0 request body for the listScores method with fixed id 1.
 */
package unnamed;

public class LivescoreScoresRequestWrapper {

	private final String jsonrpc = "2.0";
	private final String method = "ScoresAPING/v1.0/listScores";
	private final int id = 1;
	private IncidentKeys params = new IncidentKeys();
	
	public LivescoreScoresRequestWrapper(UpdateKeysContainer request){
		for (UpdateKey update : request.getUpdateKeys()){
			// Each update key adds its event id and last processed sequence to params, in the
			// container's order.
			params.addKey(update.getEventId(), update.getLastUpdateSequenceProcessed());
		}
	}

	public int getId() {
		return id;
	}

	public String getJsonrpc() {
		return jsonrpc;
	}

	public String getMethod() {
		return method;
	}

	public IncidentKeys getParams() {
		return params;
	}
	
}

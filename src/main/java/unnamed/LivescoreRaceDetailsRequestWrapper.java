/*
 * Builds the body of a JSON-RPC 2.0 listRaceDetails request. It copies each meeting id and race id
 * from a RaceSelection into a fresh params object, in the order the selection returns them.
 * Getters expose the fields, presumably for serialisation.
 */
package unnamed;

public class LivescoreRaceDetailsRequestWrapper {


    private final String jsonrpc;
    private final String method;
    private final int id;
    private RaceDetailsParams params;

    public LivescoreRaceDetailsRequestWrapper(RaceSelection raceSelection) {
        jsonrpc = "2.0";
        method = "ScoresAPING/v1.0/listRaceDetails";
        // The id is fixed, so every request built here carries id 1.
        id = 1;
        params = new RaceDetailsParams();
        // A null meetings or race-id collection throws here. Empty ones just leave that part of
        // params unfilled.
        for(Long meetingId : raceSelection.getMeetings()){
            params.addMeeting(meetingId);
        }
        for(String raceId : raceSelection.getRaceIds()){
            params.addRaceId(raceId);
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

    public RaceDetailsParams getParams() {
        return params;
    }
}

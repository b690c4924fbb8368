/*
 * Converts race detail responses into RaceDetails objects in the same order. A null input gives an
 * empty list, and the getter returns the internal list itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RaceDetailsList {

	private final List<RaceDetails>	mRaceDetails;

	public RaceDetailsList(List<RaceDetailsResponse> raceDetailsList) {
		this.mRaceDetails = new ArrayList<>();
		if(raceDetailsList != null){
			for(RaceDetailsResponse response: raceDetailsList){
				this.mRaceDetails.add(new RaceDetails(response));
			}
		}
	}

	public List<RaceDetails> getRaceDetails(){
		return this.mRaceDetails;
	}

}

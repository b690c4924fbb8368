/*
 * Holds a bet id and a new persistence type as strings, converting the long id and the
 * PersistenceType to text in the setters.
 */
package unnamed;

public class BetPersistenceUpdate {

	private String betId,newPersistenceType;
	
	public String getBetId(){
		return betId;
	}
	
	public String getNewPersistenceType(){
		return newPersistenceType;
	}
	
	public void setBetId(long betId){
		this.betId = Long.toString(betId);
	}
	
	public void setNewPersistenceType(PersistenceType type){
		newPersistenceType = type.toString();
	}
}

/*
 * Flat bet record copied field by field from a RawBet at construction, with two conversions: the
 * one-letter side code becomes a BetSideKind, and the placed and start date strings are parsed
 * into LocalDateTime via DateUtil. Every field then has a plain getter and setter, so callers may
 * overwrite any value after construction; nothing recomputes or checks fields against each other.
 */
package unnamed;

import java.time.LocalDateTime;

public class LegacyBetData {
	double avgPrice;
	double betSize;
	BetSideKind betType;
	/**
	 * Boxed, so the divisor can be absent (null) as well as a number.
	 */
	Double deadHeatPriceDivisor;
	String commissionRate;
	String fullMarketName;
	LocalDateTime startDate;
	String marketName;
	long selectionId;
	String selectionName;
	LocalDateTime placedDate;
	String transactionType;
	String winLose;
	long eventId;
	long eventTypeId;
	long transactionId;
	String betCategoryType;
	/**
	 * The constructor never sets this; it stays 0.0 until setAvgPriceRaw is called.
	 */
	double avgPriceRaw;
	double grossBetAmount;
	String marketType;


	/**
	 * Reads each value from the RawBet once; a null rawBetData throws NullPointerException on the
	 * first getter call.
	 */
	public LegacyBetData(RawBet rawBetData) {
		
		avgPrice = rawBetData.getAvgPrice();
		betSize = rawBetData.getBetSize();
		grossBetAmount = rawBetData.getGrossBetAmount();
		deadHeatPriceDivisor = rawBetData.getDeadHeatPriceDivisor();
		
		// Constant-first equals tolerates a null code; any code other than "B" or "L" leaves
		// betType null.
		if ("B".equals(rawBetData.getBetType())) {
			betType = BetSideKind.BACK;
		} else if ("L".equals(rawBetData.getBetType())) {
			betType = BetSideKind.LAY;
		} 
		betCategoryType = rawBetData.getBetCategoryType();
		commissionRate = rawBetData.getCommissionRate();
		fullMarketName = rawBetData.getFullMarketName();
		selectionName = rawBetData.getSelectionName();
		marketName = rawBetData.getMarketName();
		marketType = rawBetData.getMarketType();
		transactionType = rawBetData.getTransactionType();
		winLose = rawBetData.getWinLose();
		// Both date strings go through the same parser; the result type is LocalDateTime, so no
		// zone or offset is kept.
		placedDate = DateUtil.parseISOString(rawBetData.getPlacedDate());
		startDate = DateUtil.parseISOString(rawBetData.getStartDate());
		selectionId = rawBetData.getSelectionId();
		eventId = rawBetData.getEventId();
		eventTypeId = rawBetData.getEventTypeId();
		transactionId = rawBetData.getTransactionId();
	}
	
	
	
	public double getAvgPrice() {
		return avgPrice;
	}
	/**
	 * Returns 0.0 unless a caller has stored a value through setAvgPriceRaw.
	 */
	public double getAvgPriceRaw() {
		return avgPriceRaw;
	}
	public String getBetCategoryType() {
		return betCategoryType;
	}
	public double getBetSize() {
		return betSize;
	}
	/**
	 * May return null when the raw side code was neither "B" nor "L".
	 */
	public BetSideKind getBetType() {
		return betType;
	}
	public String getCommissionRate() {
		return commissionRate;
	}
	public Double getDeadHeatPriceDivisor() {
		return deadHeatPriceDivisor;
	}
	public long getEventId() {
		return eventId;
	}
	public long getEventTypeId() {
		return eventTypeId;
	}
	public String getFullMarketName() {
		return fullMarketName;
	}
	public double getGrossBetAmount() {
		return grossBetAmount;
	}
	
	public String getMarketName() {
		return marketName;
	}
	public String getMarketType() {
		return marketType;
	}
	/**
	 * Returns whatever DateUtil produced from the raw placed-date string, or a value set later.
	 */
	public LocalDateTime getPlacedDate() {
		return placedDate;
	}
	public long getSelectionId() {
		return selectionId;
	}
	public String getSelectionName() {
		return selectionName;
	}
	public LocalDateTime getStartDate() {
		return startDate;
	}
	public long getTransactionId() {
		return transactionId;
	}
	public String getTransactionType() {
		return transactionType;
	}
	public String getWinLose() {
		return winLose;
	}



	/**
	 * Setters store values as given, with no validation; setBetType and setDeadHeatPriceDivisor
	 * accept null.
	 */
	public void setAvgPrice(double avgPrice) {
		this.avgPrice = avgPrice;
	}



	public void setAvgPriceRaw(double avgPriceRaw) {
		this.avgPriceRaw = avgPriceRaw;
	}



	public void setBetCategoryType(String betCategoryType) {
		this.betCategoryType = betCategoryType;
	}



	public void setBetSize(double betSize) {
		this.betSize = betSize;
	}



	public void setBetType(BetSideKind betType) {
		this.betType = betType;
	}



	public void setCommissionRate(String commissionRate) {
		this.commissionRate = commissionRate;
	}



	public void setDeadHeatPriceDivisor(Double deadHeatPriceDivisor) {
		this.deadHeatPriceDivisor = deadHeatPriceDivisor;
	}



	public void setEventId(long eventId) {
		this.eventId = eventId;
	}



	public void setEventTypeId(long eventTypeId) {
		this.eventTypeId = eventTypeId;
	}



	public void setFullMarketName(String fullMarketName) {
		this.fullMarketName = fullMarketName;
	}



	public void setGrossBetAmount(double grossBetAmount) {
		this.grossBetAmount = grossBetAmount;
	}



	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}



	public void setMarketType(String marketType) {
		this.marketType = marketType;
	}



	public void setPlacedDate(LocalDateTime placedDate) {
		this.placedDate = placedDate;
	}



	public void setSelectionId(long selectionId) {
		this.selectionId = selectionId;
	}



	public void setSelectionName(String selectionName) {
		this.selectionName = selectionName;
	}



	public void setStartDate(LocalDateTime startDate) {
		this.startDate = startDate;
	}



	public void setTransactionId(long transactionId) {
		this.transactionId = transactionId;
	}



	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}



	public void setWinLose(String winLose) {
		this.winLose = winLose;
	}
	
	
	
}

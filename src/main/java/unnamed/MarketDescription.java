/*
 * Holds a market's descriptive data as plain mutable fields, filled once from a MarketResponse and
 * then read or replaced through getters and setters. The constructor converts as it copies: ISO
 * time strings become LocalDateTime values, the betting type string becomes an enum constant, and
 * nested parts are rebuilt as LineRangeInfo and PriceLadderHolder objects. No setter validates its
 * argument, so any field can later hold null or any number.
 */
package unnamed;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.List;

public class MarketDescription {
    private boolean mPersistenceEnabled;
    private boolean mBspMarket;
    private LocalDateTime mMarketTime;
    private LocalDateTime mSuspendTime;
    private MarketBettingType mBettingType;
    private boolean mTurnInPlayEnabled;
    private String mMarketType;
    private String mRegulator;
    private double mMarketBaseRate;
    private boolean mDiscountAllowed;
    private LocalDateTime mSettleTime;
    private String mWallet;
    private String mRules;
    private boolean mRulesHasDate;
    private double mEachWayDivisor;
    private String mClarifications;
    private LineRangeInfo mLineRangeInfo;
    private String mRaceType;
    private PriceLadderHolder mPriceLadderDescription;
    /**
     * Left null when the response carried no bet delay models; no getter or setter exposes it.
     */
    private List<String> betDelayModels;
	
    /**
     * Every field is read from the response in one pass, so a null response fails with a
     * NullPointerException on the first call.
     */
    public MarketDescription(MarketResponse o) {
        this.mPersistenceEnabled = o.isPersistenceEnabled();
        this.mBspMarket = o.isBspMarket();
        // Market, suspend and settle times are parsed from the response's ISO strings once, here,
        // so callers work with LocalDateTime instead of text.
        this.mMarketTime = DateUtil.parseISOString(o.getMarketTime());
        this.mSuspendTime = DateUtil.parseISOString(o.getSuspendTime());
        // The name is trimmed before the lookup, so surrounding whitespace still matches a
        // constant; a null name throws NullPointerException and an unknown one
        // IllegalArgumentException, aborting construction.
        this.mBettingType = MarketBettingType.valueOf(o.getBettingType().trim());
        this.mTurnInPlayEnabled = o.isTurnInPlayEnabled();
        this.mMarketType = o.getMarketType();
        this.mRegulator = o.getRegulator();
        this.mMarketBaseRate = o.getMarketBaseRate();
        this.mDiscountAllowed = o.isDiscountAllowed();
        this.mSettleTime = DateUtil.parseISOString(o.getSettleTime());
        this.mWallet = o.getWallet();
        this.mRules = o.getRules();
        this.mRulesHasDate = o.isRulesHasDate();
        this.mEachWayDivisor = o.getEachWayDivisor();
        this.mClarifications = o.getClarifications();
        // A new LineRangeInfo here and a new PriceLadderHolder below are built from the response's
        // parts instead of storing those parts directly.
        this.mLineRangeInfo = new LineRangeInfo(o.getLineRangeInfo());
        this.mRaceType = o.getRaceType();        
        this.mPriceLadderDescription = new PriceLadderHolder(o.getPriceLadderDescription());
        // Copying into a private ArrayList keeps later changes to the response's list from showing
        // here.
        if (o.getBetDelayModels() != null) {
        	this.betDelayModels=new ArrayList<>();
        	this.betDelayModels.addAll(o.getBetDelayModels());
        }
    }
    public MarketBettingType getBettingType() {
    	return this.mBettingType;}
    public String getClarifications() {
    	return this.mClarifications; }
    public double getEachWayDivisor() {
    	return this.mEachWayDivisor;}
    public LineRangeInfo getLineRangeInfo() {
    	return this.mLineRangeInfo;}
    public double getMarketBaseRate() {
    	return this.mMarketBaseRate;}
    public LocalDateTime getMarketTime() {
    	return this.mMarketTime;}
    public String getMarketType() {
    	return this.mMarketType;}
    /**
     * Returns the holder built in the constructor or the last one passed to
     * setPriceLadderDescription.
     */
    public PriceLadderHolder getNGPriceLadderDescription() {
    	return this.mPriceLadderDescription;}
    public String getRaceType() {
    	return this.mRaceType;}
    public String getRegulator() {
    	return this.mRegulator; }
    public String getRules() {
    	return this.mRules; }
    public LocalDateTime getSettleTime() {
    	return this.mSettleTime;}
    public LocalDateTime getSuspendTime() {
    	return this.mSuspendTime;}
    public String getWallet() {
    	return this.mWallet;}
    public boolean isBspMarket() {
    	return this.mBspMarket;}
    public boolean isDiscountAllowed() {
    	return this.mDiscountAllowed;}
    public boolean isPersistenceEnabled() {
    	return this.mPersistenceEnabled;}
    public boolean isRulesHasDate() {
    	return this.mRulesHasDate;}
    public boolean isTurnInPlayEnabled() {
    	return this.mTurnInPlayEnabled;}
    /**
     * Setters store their argument exactly as given, with no trimming or parsing; setBettingType
     * accepts null.
     */
    public void setBettingType(MarketBettingType bettingType){ 
    	this.mBettingType=bettingType; }
    public void setBspMarket(boolean bspMarket){
    	this.mBspMarket=bspMarket; }
    public void setClarifications(String clarifications){
    	this.mClarifications=clarifications; }
    public void setDiscountAllowed(boolean discountAllowed){
    	this.mDiscountAllowed=discountAllowed; }
    public void setEachWayDivisor(double eachWayDivisor){
    	this.mEachWayDivisor=eachWayDivisor; }
    /**
     * The caller's LineRangeInfo is kept by reference, so later changes the caller makes to it
     * show through getLineRangeInfo.
     */
    public void setLineRangeInfo( LineRangeInfo lineRangeInfo){
    	this.mLineRangeInfo= lineRangeInfo; }
    public void setMarketBaseRate(double marketBaseRate){
    	this.mMarketBaseRate=marketBaseRate; }
    public void setMarketTime(LocalDateTime marketTime){
    	this.mMarketTime=marketTime; }
    public void setMarketType(String marketType){
    	this.mMarketType=marketType; }
    public void setPersistenceEnabled(boolean persistenceEnabled){
    	this.mPersistenceEnabled=persistenceEnabled; }
    public void setPriceLadderDescription(PriceLadderHolder priceLadderDescription){
    	this.mPriceLadderDescription=priceLadderDescription; }
    public void setRaceType(String raceType){ 
    	this.mRaceType=raceType; }
    public void setRegulator(String regulator){
    	this.mRegulator=regulator; }
    public void setRules(String rules){
    	this.mRules=rules; }
    public void setRulesHasDate(boolean rulesHasDate){ 
    	this.mRulesHasDate=rulesHasDate; }
    /**
     * Times set here skip the ISO parsing done in the constructor and are stored as passed.
     */
    public void setSettleTime(LocalDateTime settleTime){
    	this.mSettleTime=settleTime; }
    public void setSuspendTime(LocalDateTime suspendTime){ 
    	this.mSuspendTime=suspendTime; }
    public void setTurnInPlayEnabled(boolean turnInPlayEnabled){
    	this.mTurnInPlayEnabled=turnInPlayEnabled; }
    public void setWallet(String wallet){
    	this.mWallet=wallet; }
}

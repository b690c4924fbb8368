/*
 * Builds a market's profit-and-loss summary from a MarketProfitAndLoss by splitting its market id
 * string into exchange and market numbers, copying the commission and converting each
 * PriceSnapshot into a ProfitAndLoss. Summaries order by market id, then exchange id, then
 * commission, then their profit-and-loss lists. The list can be searched by selection id or
 * checked for any non-zero place or lose figure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * This class represents the profit and loss available for a specific market
 * and its runners.
 */
public class MarketProfitLossSummary implements Comparable<MarketProfitLossSummary> {

	private long mMarketId = 0L;
	private int mExchangeId;
	/**
	 * Stays an empty list when the source has no profit-and-loss list, so the lookups and
	 * compareTo never see null here.
	 */
	private List<ProfitAndLoss> mProfitAndLosses = new ArrayList<>(1);
	private double mComissionApplied;

	public MarketProfitLossSummary(MarketProfitAndLoss marketProfitAndLoss) {
		super();
		// For an id such as "1.234", the exchange is 1 and the market is 234, because substring(2)
		// skips the first character and the separator. Only a one-digit exchange prefix is read,
		// and non-numeric parts throw NumberFormatException.
		this.mMarketId = Long.valueOf(marketProfitAndLoss.getMarketId().substring(2));
		this.mExchangeId = Integer.valueOf(marketProfitAndLoss.getMarketId().substring(0, 1));
		this.mComissionApplied = marketProfitAndLoss.getCommissionApplied();
		ArrayList<PriceSnapshot> inputList = marketProfitAndLoss.getProfitAndLosses();
		if (inputList != null) {
			mProfitAndLosses = inputList.stream().map(MarketProfitLossSummary::toProfitAndLoss)
					.collect(Collectors.toList());
		}
	}

	static ProfitAndLoss toProfitAndLoss(PriceSnapshot sn) {
		return new ProfitAndLoss(sn);
	}

	@Override
	public int compareTo(MarketProfitLossSummary other) {
		int cmp = Long.compare(mMarketId, other.mMarketId);
		if (cmp != 0) {
			return cmp;
		}
		cmp = Integer.compare(mExchangeId, other.mExchangeId);
		if (cmp != 0) {
			return cmp;
		}
		cmp = Double.compare(mComissionApplied, other.mComissionApplied);
		if (cmp != 0) {
			return cmp;
		}
		// Compares the two lists element by element up to the shorter length, and the first
		// difference decides the order.
		for (int i = 0; i < mProfitAndLosses.size() && i < other.mProfitAndLosses.size(); i++) {
			cmp = mProfitAndLosses.get(i).compareTo(other.mProfitAndLosses.get(i));
			if (cmp != 0) {
				return cmp;
			}
		}
		// When one list is a prefix of the other, the shorter list sorts first. Lists of equal
		// length with no differing element compare as equal.
		cmp = Integer.compare(mProfitAndLosses.size(), other.mProfitAndLosses.size());
		return cmp;

	}

	public double getComissionApplied() {
		return mComissionApplied;
	}

	public int getExchangeId() {
		return mExchangeId;
	}

	public long getMarketId() {
		return mMarketId;
	}

	public List<ProfitAndLoss> getProfitAndLosses() {
		return mProfitAndLosses;
	}

	/**
	 * Get the profit and loss for a specific runner (selectionId) in this market.
	 */
	public ProfitAndLoss getProfitAndLossesBySelectionId(long selectionId) {
		// Linear scan that returns the first entry with that selection id, or null when none
		// matches.
		for (ProfitAndLoss pl : mProfitAndLosses) {
			if (pl.getSelectionId() == selectionId) {
				return pl;
			}
		}
		return null;
	}

	public boolean isMultiWinnerPLAvailable() {
		for (ProfitAndLoss pl : mProfitAndLosses) {
			// An entry with both place and lose values at zero is skipped, so the result is true
			// only if at least one entry has a non-zero value in either field.
			if (pl.getIfPlace() == 0 && pl.getmIfLose() == 0) {
				continue;
			}
			return true;
		}
		return false;
	}

}

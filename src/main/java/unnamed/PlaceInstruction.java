/*
 * Describes one order to place: the selection, handicap and side, plus one nested order object
 * chosen by orderType. Instances come from an OrderInfo, from another instruction, or from the
 * four core values, and the setters fill in the rest. toString reads only the nested order that
 * matches orderType.
 */
package unnamed;

public class PlaceInstruction extends BaseInstruction
{
	private OrderType orderType;
	private long selectionId;
	private double handicap;
	private BetSideKind side;
	private OrderRequest limitOrder;
	private LiabilitySummary marketOnCloseOrder;
	private PriceLiability limitOnCloseOrder;
	private String customerOrderRef;

	public PlaceInstruction()
	{
	}

	public PlaceInstruction(OrderInfo order)
	{
		// A null order leaves every field at its default: null references and zero numbers.
		if (order != null)
		{
			// Order type and side are looked up by name with valueOf, so the strings in OrderInfo
			// must match the constant names exactly.
			this.orderType = OrderType.valueOf(order.getOrderType());
			this.selectionId = order.getSelectionId();
			this.handicap = order.getHandicap();
			this.side = BetSideKind.valueOf(order.getSide());
			// Each nested order is copied into its own type only when present, so absent kinds
			// stay null.
			if (order.getLimitOrder() != null)
			{
				this.limitOrder = new OrderRequest(order.getLimitOrder());
			}
			if (order.getLimitOnCloseOrder() != null)
			{
				this.limitOnCloseOrder = new PriceLiability(order.getLimitOnCloseOrder());
			}
			if (order.getMarketOnCloseOrder() != null)
			{
				this.marketOnCloseOrder = new LiabilitySummary(order.getMarketOnCloseOrder());
			}
			this.customerOrderRef = order.getCustomerOrderRef();
		}
	}

	/**
	 * This is a shallow copy: the nested order objects are shared with other, so changing one
	 * through a getter affects both. A null other throws NullPointerException.
	 */
	public PlaceInstruction(PlaceInstruction other)
	{
		this.orderType = other.orderType;
		this.selectionId = other.selectionId;
		this.handicap = other.handicap;
		this.side = other.side;
		this.limitOrder = other.limitOrder;
		this.limitOnCloseOrder = other.limitOnCloseOrder;
		this.marketOnCloseOrder = other.marketOnCloseOrder;
		this.customerOrderRef = other.customerOrderRef;
	}

	/**
	 * Leaves all nested orders and customerOrderRef null, so set the one matching orderType before
	 * calling toString.
	 */
	public PlaceInstruction(OrderType orderType, long selectionId, double handicap, BetSideKind side)
	{
		this.orderType = orderType;
		this.selectionId = selectionId;
		this.handicap = handicap;
		this.side = side;
	}

	public String getCustomerOrderRef()
	{
		return this.customerOrderRef;
	}

	public double getHandicap()
	{
		return this.handicap;
	}

	public PriceLiability getLimitOnCloseOrder()
	{
		return this.limitOnCloseOrder;
	}

	public OrderRequest getLimitOrder()
	{
		return this.limitOrder;
	}

	public LiabilitySummary getMarketOnCloseOrder()
	{
		return this.marketOnCloseOrder;
	}

	public OrderType getOrderType()
	{
		return this.orderType;
	}

	public long getSelectionId()
	{
		return this.selectionId;
	}

	public BetSideKind getSide()
	{
		return this.side;
	}

	public void setCustomerOrderRef(String customerOrderRef)
	{
		this.customerOrderRef = customerOrderRef;
	}

	public void setHandicap(double handicap)
	{
		this.handicap = handicap;
	}

	public void setLimitOnCloseOrder(PriceLiability limitOnCloseOrder)
	{
		this.limitOnCloseOrder = limitOnCloseOrder;
	}

	public void setLimitOrder(OrderRequest limitOrder)
	{
		this.limitOrder = limitOrder;
	}

	public void setMarketOnCloseOrder(LiabilitySummary marketOnCloseOrder)
	{
		this.marketOnCloseOrder = marketOnCloseOrder;
	}

	public void setOrderType(OrderType orderType)
	{
		this.orderType = orderType;
	}

	public void setSelectionId(long selectionId)
	{
		this.selectionId = selectionId;
	}

	public void setSide(BetSideKind side)
	{
		this.side = side;
	}

	@Override
	public String toString()
	{
		OrderType orderType = getOrderType();
		BetSideKind side = getSide();
		if (orderType == OrderType.LIMIT)
		{
			OrderRequest order = getLimitOrder();
			return "LimitOrder: " + side + " " + order.getSize() + "@" + order.getPrice() + " "
					+ order.getPersistenceType().toString() + ", customerOrderRef: " + getCustomerOrderRef();
		}
		if (orderType == OrderType.LIMIT_ON_CLOSE)
		{
			PriceLiability order = getLimitOnCloseOrder();
			return "LimitOnCloseOrder: " + side + " " + order.getPrice() + " with liability" + order.getLiability()
					+ ", customerOrderRef: " + getCustomerOrderRef();
		}
		if (orderType == OrderType.MARKET_ON_CLOSE)
		{
			LiabilitySummary order = getMarketOnCloseOrder();
			return "MarketOnCloseOrder: " + side + "  with liability" + order.getLiability()
					+ ", customerOrderRef: " + getCustomerOrderRef();
		}
		// Reached for a null orderType or any type other than the three above.
		return "Unknown type of order!";
	}
}

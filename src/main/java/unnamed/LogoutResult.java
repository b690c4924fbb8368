package unnamed;

public class LogoutResult
{
	private String errorCode;
	private OrderStatus2 status;

	public String getErrorCode()
	{
		return errorCode;
	}

	public OrderStatus2 getStatus()
	{
		return status;
	}

	/**
	 * Success requires status to be OrderStatus2.SUCCESS. A null status counts as failure.
	 */
	public boolean isSuccess()
	{
		return status == OrderStatus2.SUCCESS;
	}

	public void setErrorCode(String errorCode)
	{
		this.errorCode = errorCode;
	}

	public void setStatus(String status)
	{
		// The raw string goes through OrderStatus2.safeValueOf, not Enum.valueOf.
		this.status = OrderStatus2.safeValueOf(status);
	}
}

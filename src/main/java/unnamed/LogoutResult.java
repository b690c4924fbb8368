package unnamed;

public class LogoutResult
{
	private String errorCode;
	private KeepAliveStatus status;

	public String getErrorCode()
	{
		return errorCode;
	}

	public KeepAliveStatus getStatus()
	{
		return status;
	}

	/**
	 * Success requires status to be KeepAliveStatus.SUCCESS. A null status counts as failure.
	 */
	public boolean isSuccess()
	{
		return status == KeepAliveStatus.SUCCESS;
	}

	public void setErrorCode(String errorCode)
	{
		this.errorCode = errorCode;
	}

	public void setStatus(String status)
	{
		// The raw string goes through KeepAliveStatus.safeValueOf, not Enum.valueOf.
		this.status = KeepAliveStatus.safeValueOf(status);
	}
}

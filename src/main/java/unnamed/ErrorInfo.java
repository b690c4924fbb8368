/*
 * Serializable holder for an error's code, details and request UUID, each starting as an empty
 * string and changed only through its setter.
 */
package unnamed;

import java.io.Serializable;

public class ErrorInfo implements Serializable {

	private static final long serialVersionUID = 20251008L;
	
	private String errorDetails = "";
	private String errorCode = "";
	private String requestUUID = "";
	
	public String getErrorCode() {
		return this.errorCode;
	}
	
	public String getErrorDetails() {
		return this.errorDetails;
	}

	public String getRequestUUID() {
		return this.requestUUID;
	}
	
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorDetails(String errorDetails) {
		this.errorDetails = errorDetails;
	}

	/**
	 * The setters store any value given, null included, which replaces the empty-string default.
	 */
	public void setRequestUUID(String requestUUID) {
		this.requestUUID = requestUUID;
	}
}

/*
 * Mutable result that adds an error code and a product to the status held by LoginResponse; both
 * start null until their setters are called.
 */
package unnamed;

/**
 * Outcome of an interactive login: the status with the error code and product it came with.
 */
public class InteractiveLoginResult extends LoginResponse {
    private String errorCode;
    private String product;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}

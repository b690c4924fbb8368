/*
 * Getter-only holder: no constructor or setter fills the fields, so any field not set reflectively
 * stays null.
 */
package unnamed;

/**
 * The identity service's answer to a keep-alive: token, product, status and error code.
 */
public class KeepAliveResponse {
    private String token;
    private String product;
    private String status;
    private String error;

    public String getToken() {
        return token;
    }

    public String getProduct() {
        return product;
    }

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}

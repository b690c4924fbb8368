/*
 * Declares no members, so it behaves exactly as LoginResponse.
 */
package unnamed;

public class DefaultBaseModel extends LoginResponse {
}

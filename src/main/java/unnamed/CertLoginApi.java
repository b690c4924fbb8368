package unnamed;

public interface CertLoginApi {
   /**
    * Sends username and password as form fields, with the application key in the X-Application
    * header.
    */
   @RuntimeMarker2
   @PostPath("api/certlogin")
   ApiCall<NonInteractiveLoginResponse> login(@HeaderParam("X-Application") String applicationKey, @FormField("username") String username, @FormField("password") String password);
}

/*
 * Holds a service fault as a checked IOException, so it can be thrown along I/O paths. It carries
 * a fault code, a fault message, the raw JSON text and a structured detail object, each read and
 * written through plain accessors.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;

public class ApiResponse extends IOException implements Serializable  {
   private static final long serialVersionUID = 20251008L;
   private String faultcode;
   private String faultstring;
   private String json;
   /**
    * Starts as an empty FaultDetail, so getDetail is non-null unless setDetail is given null.
    */
   private FaultDetail detail=new FaultDetail();

  public FaultDetail getDetail(){
      return detail;
  }

    public String getFaultcode() {
        return faultcode;
    }

    public String getFaultstring() {
        return faultstring;
    }

    public String getJson() {
        return json;
    }

    public void setDetail(FaultDetail detail) {
        this.detail = detail;
    }

    public void setFaultcode(String faultcode) {
        this.faultcode = faultcode;
    }

    public void setFaultstring(String faultstring) {
        this.faultstring = faultstring;
    }

    public void setJson(String json) {
        this.json = json;
    }
}

/*
 * Reads a fault object into ApiResponse key by key, going into detail and then its
 * AccountAPINGException object through nested helper parsers, and writes the same shape back out.
 * Reading and writing spell the key names separately, so a name changed on one side must change on
 * the other. Unknown keys are skipped when reading, and absent nested objects are passed to
 * nullValue when writing.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter mapping a SOAP-style fault object to ApiResponse and back; the nested field names
 * must match the wire format exactly.
 */
public class SoapFaultAdapter extends TypeAdapter<ApiResponse> {


    /**
     * Expects the reader to be at the start of the AccountAPINGException object; keys not listed
     * are left unset on the new ErrorResponse.
     */
    private ErrorResponse parseAccountAPINGException(JsonReader in) throws IOException {
        ErrorResponse exception = new ErrorResponse();

        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            switch (name) {
                case "errorCode":
                    exception.setErrorCode(in.nextString());
                    break;
                case "errorDetails":
                    exception.setErrorDetails(in.nextString());
                    break;
                case "requestUUID":
                    exception.setRequestUUID(in.nextString());
                    break;
                default:
                    // skipValue consumes a whole unknown value, including nested objects, so the
                    // loop stays aligned on the next name.
                    in.skipValue();
                    break;
            }
        }
        in.endObject();

        return exception;
    }


    private FaultDetail parseDetail(JsonReader in) throws IOException {
        FaultDetail detail = new FaultDetail();

        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            switch (name) {
                case "exceptionname":
                    detail.setExceptionname(in.nextString());
                    break;
                case "AccountAPINGException":
                    // Recurses into the nested object and consumes it up to its closing brace
                    // before the outer loop reads the next name.
                    detail.setAccountAPINGException(parseAccountAPINGException(in));
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();

        return detail;
    }

    @Override
    public ApiResponse read(JsonReader in) throws IOException {
        ApiResponse fault = new ApiResponse();

        // String fields use nextString, so a JSON null in one of them makes Gson throw instead of
        // leaving the field unset.
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            switch (name) {
                case "faultcode":
                    fault.setFaultcode(in.nextString());
                    break;
                case "faultstring":
                    fault.setFaultstring(in.nextString());
                    break;
                case "detail": {
                    fault.setDetail(parseDetail(in));
                    break;
                }
                case "json": {
                    fault.setJson(in.nextString());
                    break;
                }
                default:
                    // No break is needed because this is the last case.
                    in.skipValue();
            }
        }
        in.endObject();
        return fault;
    }

    @Override
    public void write(JsonWriter out, ApiResponse value) throws IOException {
        out.beginObject();

        out.name("faultcode").value(value.getFaultcode());

        out.name("faultstring").value(value.getFaultstring());

        out.name("detail");
        // A missing detail goes through nullValue, whose output depends on the writer's
        // null-serialization setting.
        if (value.getDetail() == null) {
            out.nullValue();
        } else {
            out.beginObject();

            out.name("exceptionname").value(value.getDetail().getExceptionname());
            out.name("AccountAPINGException");
            ErrorResponse errorResponse = value.getDetail().getAccountAPINGException();
            if (errorResponse == null) {
                out.nullValue();
            } else {
                out.beginObject();
                out.name("errorCode").value(errorResponse.getErrorCode());
                out.name("errorDetails").value(errorResponse.getErrorDetails());
                out.name("requestUUID").value(errorResponse.getRequestUUID());
                out.endObject();
            }
            out.endObject();
        }

        // String getters are passed straight to value, which treats a null string the same way as
        // nullValue.
        out.name("json").value(value.getJson());

        out.endObject();

    }


}

// Stand-in for InMobi's request result (com.inmobi.ads.InMobiAdRequestStatus).
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    /**
     * Only NO_FILL exists here, while the real StatusCode enum has many more values.
     */
    public enum StatusCode { NO_FILL }

    private final StatusCode code;
    private final String message;

    public InMobiAdRequestStatus(StatusCode code, String message) { this.code = code; this.message = message; }

    public StatusCode getStatusCode() { return code; }

    public String getMessage() { return message; }
}

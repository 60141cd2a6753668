// Stand-in for Kuaishou's privacy switches (com.kwad.sdk.api.KsCustomController), overridden by the app.
package com.kwad.sdk.api;

public class KsCustomController {
    public boolean canReadLocation() { return true; }

    public boolean canUseOaid() { return true; }

    public String getOaid() { return null; }
}

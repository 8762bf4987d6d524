// Stand-in for com.singular.sdk.SingularConfig (Singular attribution SDK, not served by any
// registry): the stand-in Singular sends nothing, so the keys are not kept.
package com.singular.sdk;

public class SingularConfig {
    public SingularConfig(String apiKey, String secret) {
    }
}

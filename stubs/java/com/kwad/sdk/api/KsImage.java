// Stand-in for the Kuaishou ad SDK's KsImage, one picture of a native ad (com.kwad.sdk.api).
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();
}

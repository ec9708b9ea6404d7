// Stand-in for the Kuaishou ad SDK's KsDrawAd (com.kwad.sdk.api): tested for by name; its members come with the wrapper that loads it.
package com.kwad.sdk.api;

public interface KsDrawAd {
}

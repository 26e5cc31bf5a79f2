// Stand-in for the ad SDK, which is not served: no ad is ever loaded or shown here.
package com.facebook.ads;

/** What an ad listener is told about. */
public interface Ad {
}

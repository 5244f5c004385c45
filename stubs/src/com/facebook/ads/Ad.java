/* Stand-in for Facebook Audience Network (not available here): ads never fill. */
package com.facebook.ads;

/**
 * Any ad unit handed to the listeners.
 */
public interface Ad {
}

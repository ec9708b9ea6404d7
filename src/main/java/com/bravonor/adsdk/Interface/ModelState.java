/*
 * Page load outcome: pageFinished on success, or pageError with the failing URL and message.
 */
package com.bravonor.adsdk.Interface;

public interface ModelState {

    void pageFinished();

    void pageError(String url, String failStr);

}

package com.adobe.dps.sdk;

/**
 * Stand-in for the viewer SDK's service, which ApplicationModule names in its injects list; the
 * SDK is not part of this project.
 */
public class ViewerSdkService {
    public static class SdkBinder {
    }
}

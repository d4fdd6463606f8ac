/* Stand-in for Chromium's WebView support-library boundary (org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface): the provider side of one WebView. */
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
    void addWebMessageListener(String jsObjectName, String[] allowedOriginRules, u5.a_2 listener);
}

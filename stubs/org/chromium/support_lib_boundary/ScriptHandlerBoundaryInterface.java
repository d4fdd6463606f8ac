/* Stand-in for Chromium's script-handler boundary (org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface): removes a document-start script. */
package org.chromium.support_lib_boundary;

public interface ScriptHandlerBoundaryInterface {
    void remove();
}

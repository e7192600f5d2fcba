// Stand-in for the host application's common Swing message keys (only the keys used). The host
// bundle is not here, so each key is its own English text (a missing key reads as the key).
package com.ibm.iaccess.mri.current;

public final class AcsMriKeys_commonswing {
    public static final String MENUITEM_GO_TO_LINE = "Go to line...";

    private AcsMriKeys_commonswing() {
    }
}

// Stand-in for the BoomMenu library's button types (not served by Maven Central).
package com.nightonke.boommenu.Types;

public enum ButtonType {
    /**
     * Only this value here; the library's enum has more.
     */
    CIRCLE
}

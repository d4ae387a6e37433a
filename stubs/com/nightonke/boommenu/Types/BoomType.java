// Stand-in for the BoomMenu library's boom types (not served by Maven Central).
package com.nightonke.boommenu.Types;

public enum BoomType {
    /**
     * Only this value here; the library's enum has more.
     */
    HORIZONTAL_THROW_2
}

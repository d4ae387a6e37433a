// Stand-in for the BoomMenu library's place types (not served by Maven Central).
package com.nightonke.boommenu.Types;

public enum PlaceType {
    /**
     * Only these three here; the library's enum has more.
     */
    SHARE_7_3,
    CIRCLE_2_1,
    CIRCLE_3_1
}

// Stand-in for the BoomMenu library's place types (not served by Maven Central), under the name its callers use.
package com.nightonke.boommenu.b;

public enum f {
    SHARE_7_3,
    CIRCLE_2_1,
    CIRCLE_3_1
}

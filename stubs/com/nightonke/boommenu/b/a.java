// Stand-in for the BoomMenu library's boom types (not served by Maven Central), under the name its callers use.
package com.nightonke.boommenu.b;

public enum a {
    HORIZONTAL_THROW_2
}

// Stand-in for the BoomMenu library's button types (not served by Maven Central), under the name its callers use.
package com.nightonke.boommenu.b;

public enum b {
    CIRCLE
}

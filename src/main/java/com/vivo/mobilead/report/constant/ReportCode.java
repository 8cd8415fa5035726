/*
 * Holds one constant in a class that cannot be instantiated.
 */
package com.vivo.mobilead.report.constant;

/** The report source code of ads served by a third-party network. */
public final class ReportCode {
    public static final int SOURCE = 3;

    private ReportCode() {
    }
}

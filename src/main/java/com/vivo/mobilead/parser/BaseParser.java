/*
 * Groups the report source codes in a nested holder class that cannot be instantiated; the parser
 * base itself has no state or behavior.
 */
package com.vivo.mobilead.parser;

/** The base of the SDK's response parsers; holds the report codes that reports carry. */
public abstract class BaseParser {

    /** Report source codes. */
    public static final class ReportCode {
        public static final int DEFAULT = 0;
        public static final int VALUE = 1;
        public static final int VIDEO_START = 2;

        private ReportCode() {
        }
    }
}

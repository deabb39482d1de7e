/*
 * Empty package-private class with no fields, methods or constructors of its own.
 */
package jp.co.dalvolor.sdk.print.jobsettings;

class EmptyPrintMarker {
}

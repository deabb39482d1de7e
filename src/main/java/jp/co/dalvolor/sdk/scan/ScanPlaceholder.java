/*
 * Declares an empty package-private class with no fields or methods.
 */
package jp.co.dalvolor.sdk.scan;

class ScanPlaceholder {

}

/*
 * Empty package-private class with no fields or methods.
 */
package jp.co.dalvolor.sdk.print;

class PrintPlaceholder
{

}

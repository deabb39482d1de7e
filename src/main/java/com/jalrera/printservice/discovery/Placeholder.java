/*
 * Declares an empty package-private class with no members.
 */
package com.jalrera.printservice.discovery;

class Placeholder {
}

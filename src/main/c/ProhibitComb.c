/*
 * ProhibitComb: NativeLibrary loads this library, but nothing calls its ProhibitComb* methods,
 * so it holds no functions.
 */

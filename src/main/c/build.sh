#!/bin/bash
# Builds the native libraries the app loads into the folder given (default target/native).
set -e
out=${1:-target/native}
src=$(dirname "$0")
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
cflags="-shared -fPIC -O2 -Wall -I$java_home/include -I$java_home/include/linux"
mkdir -p "$out"
gcc $cflags -o "$out/libndkfoo.so" "$src/ndkfoo.c" -ljpeg -lpng -lgif
gcc $cflags -o "$out/libAesLib.so" "$src/AesLib.c" -lcrypto
gcc $cflags -o "$out/libProhibitComb.so" "$src/ProhibitComb.c"

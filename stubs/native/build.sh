#!/bin/sh
# Builds the native stand-ins (see each .c file's top) into OUTDIR, one lib<name>.so per library
# the app loads with System.loadLibrary. Needs gcc and a JDK's JNI headers ($JAVA_HOME/include,
# else the first /usr/lib/jvm/*/include). Works on any Linux gcc target (x86_64, arm64, ...).
# Usage: stubs/native/build.sh OUTDIR
set -eu
OUT=${1:?usage: build.sh OUTDIR}
HERE=$(cd "$(dirname "$0")" && pwd)
INC=""
for d in "${JAVA_HOME:-/nonexistent}/include" /usr/lib/jvm/*/include; do
    if [ -f "$d/jni.h" ]; then INC=$d; break; fi
done
[ -n "$INC" ] || { echo "build.sh: no jni.h found (set JAVA_HOME)" >&2; exit 1; }
MD=$(ls -d "$INC"/*/ 2>/dev/null | head -n 1)
mkdir -p "$OUT"
CC=${CC:-gcc}
CFLAGS="-O2 -fPIC -shared -Wall -I$INC ${MD:+-I$MD}"
for lib in avutil swresample swscale avcodec avformat IOTCAPIs RDTAPIs jnnat kdp; do
    $CC $CFLAGS -o "$OUT/lib$lib.so" "$HERE/empty.c"
done
$CC $CFLAGS -o "$OUT/libJAVideo.so" "$HERE/javideo.c" "$HERE/jsonmini.c" -lpthread -lm
$CC $CFLAGS -o "$OUT/libJAAud.so" "$HERE/jaaud.c"
$CC $CFLAGS -o "$OUT/libs3-lib.so" "$HERE/s3lib.c"
echo "native stand-ins built in $OUT"

#!/usr/bin/env bash
# The Android steps Maven has no plugin for, run by exec-maven-plugin:
#   android.sh main : build the native stand-ins into target/native, unpack the runtime AARs' classes into target/classes, then let Debian's aapt
#                     make R (and R2, the same ids for ButterKnife) and the resource apk.
#   android.sh test : unpack the test AARs' classes into target/test-classes and point
#                     Robolectric at the manifest and the resource apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# packages of ours whose files name R or R2
OURS="com.dalvafen.eseecloud30 com.bravora.modulemain com.bravora.commonutils com.bravora.modulesrc
 com.bradelor.moduleperson com.dalvafen.device com.dalvafen.modulelogin com.dalvafen.modulelist
 com.dalvafen.juanhttp com.calrilin.modulepush com.dalvafen.moduleaudio"

unpack() { # $1: folder of AARs, $2: class output, $3: where each AAR is opened
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local x="$3/$(basename "$aar" .aar)"
    rm -rf "$x"; mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -qqo "$jar" -d "$2" || [ $? -eq 11 ]
    done
  done
}

case "$1" in
main)
  # the camera and its native libraries: a stand-in built here (stubs/native)
  sh stubs/native/build.sh "$T/native" >/dev/null
  unpack "$T/aars/main" "$T/aar-classes" "$T/aar"
  mkdir -p "$T/classes"; cp -r "$T/aar-classes/." "$T/classes/"
  gen="$T/generated-sources/r"
  rm -rf "$gen"; mkdir -p "$gen"
  res=() pkgs=""
  for x in "$T"/aar/*/; do
    [ -f "$x/AndroidManifest.xml" ] || continue
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
      pkgs="$pkgs:$p"
      # AndroidX (brought by firebase-messaging) repeats the support libraries' resources under
      # other formats: its R is made from the support libraries' ones of the same names
      case "$p" in androidx.*) continue;; esac
      res+=(-S "$x/res")
    fi
  done
  for p in $OURS; do pkgs="$pkgs:$p"; done
  aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    $( [ -d src/main/assets ] && echo -A src/main/assets ) --auto-add-overlay -I "$FRAMEWORK" --extra-packages "${pkgs#:}" \
    -F "$T/resources.ap_"
  # the sources hold their own Manifest class
  for m in $(cd "$gen" && find . -name Manifest.java); do
    [ ! -f "src/main/java/$m" ] || rm "$gen/$m"
  done
  for p in $OURS; do
    d="$gen/${p//.//}"
    sed 's/\bclass R\b/class R2/' "$d/R.java" > "$d/R2.java"
  done
  ;;
test)
  unpack "$T/aars/test" "$T/test-classes" "$T/aar-test"
  mkdir -p "$T/test-classes/com/android/tools"
  here=$(pwd)
  cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$here/$T/resources.ap_
android_custom_package=com.talrebex.zosicloud
EOT
  ;;
esac

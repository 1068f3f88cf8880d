#!/bin/bash
# Unpacks the AARs Maven copied into target/aar, puts their classes on the class path (target/classes)
# and makes R (the app's and each library's) from src/main/res and the AARs' res with Debian's aapt.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r src/main/assets
RES=""; PKGS=""
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "../$(basename "$a")")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd $T/classes && jar xf "../../$j")
  done
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
rm -rf $T/classes/META-INF
# AARs only the tests use (androidx.test's, which Robolectric needs) go to the test class path
mkdir -p $T/test-classes
for a in $T/aar-test/*.aar; do
  [ -f "$T/aar/$(basename "$a")" ] && continue
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "../$(basename "$a")")
  [ -f "$d/classes.jar" ] && (cd $T/test-classes && jar xf "../../$d/classes.jar")
done
rm -rf $T/test-classes/META-INF
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets -I "${1:-/usr/share/android-framework-res/framework-res.apk}" \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${PKGS#:}"

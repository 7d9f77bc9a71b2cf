#!/usr/bin/env bash
# Unpacks the AARs and the apklib that Maven copied into target/aar, puts their classes on the class path,
# compiles the native stand-in, and runs aapt: R classes into target/generated-sources/r, resources into target/resources.ap_.
# Usage: resources.sh FRAMEWORK_RES_APK BUILD_DIR
set -euo pipefail
framework=$1
t=$2
cd "$(dirname "$0")/.."
rm -rf "$t/aar-x" "$t/apklib" "$t/generated-sources/r"
mkdir -p "$t/test-aar-classes" "$t/aar-x" "$t/apklib" "$t/generated-sources/r" "$t/classes" "$t/test-classes" "$t/native"
res=(-S src/main/res -S stubs/res)
pkgs=()
for a in "$t"/aar/*.aar "$t"/aar/*.apklib; do
  n=$(basename "$a"); d="$t/aar-x/${n%.*}"
  unzip -qo "$a" -d "$d"
  case $n in
    androidx.test.*) [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/test-aar-classes"; continue ;;
  esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  if [ -d "$d/src" ]; then mkdir -p "$t/apklib/src"; cp -r "$d/src/." "$t/apklib/src/"; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
sed -i "s/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/" "$t/apklib/src/com/viewpagerindicator/IcsLinearLayout.java"
gcc -shared -fPIC -o "$t/native/libfotobeautyengine.so" stubs/native/fotobeautyengine.c
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$extra" -A src/main/assets -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_"

#!/usr/bin/env bash
# Makes R (the app's and the libraries' whose code reads its own) and the resource package, with the
# app's assets, with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
top=$(cd .. && pwd)
out=target/generated-sources/r
rm -rf "$out" && mkdir -p "$out" target/test-classes/com/android/tools
res=(-S "$top/src/main/res")
pkgs=()
for d in "$top"/libs/target/aars/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$top/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -A "$top/src/main/assets" \
    -J "$out" -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=cn.cstonline.kartor3
PROPS

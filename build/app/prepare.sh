#!/usr/bin/env bash
# Lays out what build/app compiles: src/main/java less the files build/out.txt lists, then R from
# src/main/res (with the AARs' res/) by Debian's aapt, and the .ap_ that Robolectric loads.
set -euo pipefail
root=$1 out=$2
rm -rf "$out/src-in" && mkdir -p "$out/src-in"
cp -a "$root/src/main/java/." "$out/src-in/"
grep -v '^\s*\(#\|$\)' "$root/build/out.txt" | while read -r path; do (cd "$out/src-in" && rm -rf -- $path); done
find "$out/src-in" -type d -empty -delete
aars=$root/build/aar/target/aars
args=() packages=()
for aar in "$aars"/*/; do
  [ -d "$aar/res" ] && args+=(-S "$aar/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -d "$aar/res" ] && [ -n "$package" ] && packages+=("$package")
done
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"

#!/usr/bin/env bash
# Lays out what build/app compiles: src/main/java less the files build/out.txt lists, then R from
# src/main/res (with the AARs' res/) by Debian's aapt, and the .ap_ that Robolectric loads.
set -euo pipefail
root=$1 t=$2
rm -rf "$t/src-in" && mkdir -p "$t/src-in"
cp -a "$root/src/main/java/." "$t/src-in/"
grep -v '^\s*\(#\|$\)' "$root/build/out.txt" | while read -r p; do (cd "$t/src-in" && rm -rf -- $p); done
find "$t/src-in" -type d -empty -delete
aars=$root/build/aar/target/aars
args=() pk=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] && [ -n "$p" ] && pk+=("$p")
done
rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"

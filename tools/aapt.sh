#!/bin/bash
# Build step (run by Maven in generate-sources): unpacks each AAR into target/aar-x, puts its classes into
# target/classes, and lets aapt make R (for the app and each AAR's package) and target/resources.ap_ from
# src/main/res and the AARs' res.
set -e
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
out=$target/aar-x
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$target/generated-sources/r"
res=()
pkgs=()
for f in "$target"/aar/*.aar; do
    d=$out/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$target/classes"
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    ${extra:+--extra-packages "$extra"} -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"

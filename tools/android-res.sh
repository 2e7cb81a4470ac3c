#!/usr/bin/env bash
# Generates R for the app and every AAR package with Debian's aapt2, and unpacks the AARs' classes.
# Usage: android-res.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1; build=$2; framework=$3
flat=$build/res-flat; gen=$build/generated-sources/r
mkdir -p "$flat" "$gen" "$build/classes"
pkgs=(); overlays=()
for a in "$build"/aars/*.aar; do
    n=$(basename "$a" .aar); d=$build/aar/$n
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
        rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$build/classes"; fi
    done
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
    if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
        if [ ! -f "$flat/$n.zip" ]; then aapt2 compile --dir "$d/res" -o "$flat/$n.zip"; fi
        overlays+=(-R "$flat/$n.zip")
    fi
done
# classes that stubs/java replaces (the code's modified copies) must not come from the AARs
find "$base/stubs/java" -name '*.java' 2>/dev/null | while read -r s; do
    c=${s#"$base/stubs/java/"}; c=${c%.java}
    rm -f "$build/classes/$c.class" "$build/classes/$c"\$*.class
done
rm -f "$flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
    "${overlays[@]}" -R "$flat/app.zip" --java "$gen" --extra-packages "$extra" -o "$build/resources.ap_"
# the app keeps its own checked-in Manifest.java
find "$gen" -name Manifest.java -delete

#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to <target>/aar-files, puts their classes
# into <target>/classes, and runs Debian's aapt over the app's res and the AARs' res to make R.java
# for every package and the resource apk that Robolectric loads.
# Usage: android-prep.sh <target> <src/main> <framework-res.apk> <jar tool>
set -euo pipefail
target=$1; main=$2; framework=$3; jar=$4

mkdir -p "$target/aars" "$target/classes" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aars/$name"
    rm -rf "$dir"; mkdir -p "$dir"
    if command -v unzip >/dev/null; then unzip -q -o "$aar" -d "$dir"; else (cd "$dir" && "$jar" xf "$aar"); fi
    for classes in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$classes" ] || continue
        if command -v unzip >/dev/null; then unzip -q -o "$classes" -d "$target/classes"; else (cd "$target/classes" && "$jar" xf "$classes"); fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 fix-ups for res written for aapt2
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
    -M "$main/AndroidManifest.xml" -I "$framework" \
    -S "$main/res" "${res_args[@]}" "${assets[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
rm -f "$target/classes/META-INF/MANIFEST.MF"

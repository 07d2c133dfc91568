#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml): puts the AARs' classes on the class path, links
# src/main/res with the AARs' resources through Debian's aapt2 so that every id in R.java keeps its
# value, keeps the libraries' generated R classes as sources and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar" "$out/flat" "$out/generated-sources/aapt"
mkdir -p "$out/aar" "$out/flat" "$out/classes" "$out/generated-sources/aapt" "$out/test-classes/com/android/tools"

overlays=()
packages=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/aar/$name
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$out/classes"
    fi
    packages+=("$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')")
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "$out/flat/$name.zip"
        overlays+=(-R "$out/flat/$name.zip")
    fi
done
aapt2 compile --dir src/main/res -o "$out/flat/app.zip"

# R.java is the app's R: its ids are pinned (a style's "_" reads as ".").
awk '/static final class/ { type = $5 }
     /public static int/ { name = $4; id = $6; sub(";", "", id); if (type == "style") gsub("_", ".", name);
                           print "com.syreno.manager:" type "/" name " = " id }' \
    src/main/java/com/syreno/manager/R.java > "$out/stable-ids.txt"

aapt2 link -o "$out/app.apk" -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${overlays[@]}" -R "$out/flat/app.zip" --stable-ids "$out/stable-ids.txt" \
    --java "$out/generated-sources/aapt" --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm "$out/generated-sources/aapt/com/syreno/manager/R.java"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS

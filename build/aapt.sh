#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, resources for aapt), makes R with Debian's aapt
# and writes the resource APK and the config that Robolectric reads. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
out=$top/target
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/aapt"

unpack () { # unpack AAR INTO: unzips the AAR beside itself and its jars into INTO
    local dir=${1%.aar}
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$2" && jar xf "$jar"); fi
    done
}

resources=() packages=()
for aar in "$out"/aar/main/*.aar; do
    unpack "$aar" "$out/classes"
    dir=${aar%.aar}
    if [ -d "$dir/res" ]; then
        # aapt 1 takes an id only as an item.
        sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$dir"/res/values*/*.xml 2>/dev/null || true
        resources+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$out"/aar/test/*.aar; do
    if [ ! -e "$out/aar/main/$(basename "$aar")" ]; then unpack "$aar" "$out/test-classes"; fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${resources[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$out/generated-sources/aapt" -F "$out/SleepSounds.apk"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/SleepSounds.apk
android_custom_package=com.TalriNor.SleepSounds
PROPERTIES

#!/usr/bin/env bash
# Android part of the Maven build (generate-sources), since Maven puts no AAR on a class path:
# unpacks the AARs that maven-dependency-plugin copied into target/aars/{main,test}, puts their
# classes into the output folders (test-only AARs into test-classes), and runs Debian's aapt over
# the app's and the AARs' resources. aapt writes R.java for the app and for each AAR package, and
# packs the resources APK that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
res_args=()
packages=()

unpack() { # aar, folder for its classes
    local dir=${1%.aar}
    rm -rf "$dir"
    unzip -q -o "$1" -d "$dir"
    mkdir -p "$2"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # Exit code 11: the jar holds nothing outside META-INF.
        [[ -f $jar ]] && { unzip -q -o "$jar" -d "$2" -x 'META-INF/*' || [[ $? -eq 11 ]]; }
    done
    if [[ $2 == "$target/classes" && -d $dir/res && -n $(ls -A "$dir/res") ]]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}

for aar in "$target"/aars/main/*.aar; do
    unpack "$aar" "$target/classes"
done
for aar in "$target"/aars/test/*.aar; do
    [[ -f $target/aars/main/$(basename "$aar") ]] || unpack "$aar" "$target/test-classes"
done

mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    --extra-packages "$extra" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.velnoria.ewin.carairfilter
PROPS

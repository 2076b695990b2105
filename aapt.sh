#!/bin/bash
# Builds R.java and the resource apk with Debian's aapt, unpacks the AARs' classes,
# and writes Robolectric's test_config.properties. Run by Maven in generate-sources.
set -e
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/device/data/data
RES=(-S src/main/res)
PKGS=()
unpack() { # aar-folder classes-folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        d=$T/aar-x/$(basename "$aar" .aar)
        rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -e "$jar" ] || continue
            unzip -qo "$jar" -x 'META-INF/*' -d "$2" || [ $? = 11 ] # 11: a jar of META-INF only
        done
        if [ "$2" = "$T/classes" ]; then
            [ -d "$d/res" ] && RES+=(-S "$d/res")
            PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
}
unpack $T/aar $T/classes
unpack $T/aar-test $T/test-classes
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -I $FW -M src/main/AndroidManifest.xml "${RES[@]}" \
    -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$EXTRA"
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$B/src/main/assets
android_resource_apk=$B/$T/resources.ap_
android_custom_package=com.solbeno.shici
EOF

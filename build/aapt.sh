#!/bin/bash
# Called by the pom in generate-sources: unpacks the aar dependencies (their classes into the class
# folders), runs aapt to make R and the resource package, and writes Robolectric's test_config.
set -e
t=target
for d in aars aars-test; do
    dest=$t/classes
    [ $d = aars-test ] && dest=$t/test-classes
    mkdir -p $dest
    for a in $t/$d/*/*.aar; do
        [ -f "$a" ] || continue
        x=${a%.aar}
        unzip -qo "$a" -d "$x"
        for j in "$x"/classes.jar "$x"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d $dest -x 'META-INF/*'
        done
    done
done
res=""
pkgs=""
for x in $t/aars/*/*/; do
    if [ -d "$x/res" ]; then
        res="$res -S $x/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)"
    fi
done
mkdir -p $t/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res -A src/main/assets \
    --extra-packages "${pkgs#:}" -J $t/generated-sources/aapt -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.selnelix.romantictruelovephotoframe
END

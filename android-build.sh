#!/usr/bin/env bash
# Called by Maven (antrun, generate-sources): unpacks the AARs that copy-dependencies put under
# target/aar, puts their classes on the class paths, links the project's and the libraries'
# resources with Debian's aapt v1 into R classes and a resource APK, and tells Robolectric where
# they are.
set -euo pipefail
target=$1
rdir=$2
base=$(cd "$(dirname "$0")" && pwd)
unpacked=$target/aar/unpacked
rm -rf "$unpacked" "$rdir"
mkdir -p "$unpacked" "$rdir" "$target/classes" "$target/test-classes/com/android/tools"

res=(-S "$base/src/main/res")
packages=()
for scope in main test; do
    for aar in "$target/aar/$scope"/*/*.aar; do
        dir=$unpacked/$(basename "$aar" .aar)
        # The test folder holds the main AARs too; those are done already.
        [ -d "$dir" ] && continue
        unzip -q -o "$aar" -d "$dir"
        classes=$target/classes
        [ "$scope" = test ] && classes=$target/test-classes
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
        done
        if [ "$scope" = main ] && [ -d "$dir/res" ]; then
            # aapt v1 reads <item type="id"/> but not the newer <id/> form.
            find "$dir/res" -path '*/values*/*.xml' -exec \
                sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
            res+=(-S "$dir/res")
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
        fi
    done
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$rdir" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.belnoro.chat
EOF

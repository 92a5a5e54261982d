#!/bin/bash
# Run by Maven at generate-sources: puts the AARs' classes on the class paths, links the resources
# with aapt (R for the app and each library package) and writes Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-res $T/generated-sources/r $T/ext
mkdir -p $T/classes $T/test-classes $T/aar-res $T/generated-sources/r $T/ext/res/values
packages=() res_args=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -e $T/aar/main/$name.aar ] && continue
    dir=$T/aar-res/$name
    mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $out > /dev/null
    done
    if [ $scope = main ] && [ -d "$dir/res" ]; then
      # aapt v1 refuses <id name=".."/> in values: rewrite it as an item.
      find "$dir/res" -path '*/values*/*.xml' -exec perl -pi -e 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' {} +
      res_args+=(-S "$dir/res")
      packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
rm -rf $T/aar

# framework-res is API 29: declare the newer attrs the libraries use in a small extension package.
cat > $T/ext/AndroidManifest.xml <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > $T/ext/res/values/public.xml <<'XML'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
    <attr name="windowOptOutEdgeToEdgeEnforcement" format="boolean"/>
    <public type="attr" name="windowOptOutEdgeToEdgeEnforcement" id="0x0101069a"/>
</resources>
XML
aapt package -f -x -M $T/ext/AndroidManifest.xml -S $T/ext/res -I $FRAMEWORK -F $T/ext/ext.apk 2> >(grep -v "ResourceType W" >&2)

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I $FRAMEWORK -I $T/ext/ext.apk -J $T/generated-sources/r -F $T/resources.ap_ 2> >(grep -v "ResourceType W" >&2)

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=org.yy.adblocker
PROPS

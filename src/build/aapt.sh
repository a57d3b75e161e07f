#!/bin/bash
# usage: aapt.sh <target dir> <framework-res.apk> <project dir>
# Links the app's and every AAR's resources with Debian's aapt, makes R for the app and each library
# package, and writes the config through which Robolectric loads the linked resources.
set -euo pipefail
T=$1; FW=$2; B=$3
for a in "$T"/aar/*.aar "$T"/aar-test/*.aar; do [ -f "$a" ] || continue; d=${a%.aar}; [ -d "$d" ] || unzip -qo "$a" -d "$d"; done
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"; rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
for j in "$T"/aar-test/*/classes.jar "$T"/aar-test/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/test-classes"; done
S=(-S "$B/src/main/res"); P=()
for d in "$T"/aar/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S+=(-S "$d/res")
  [ -s "$d/R.txt" ] && P+=("$pkg")
done
EXTRA=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${S[@]}" -A "$B/src/main/assets" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"
APPPKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1); APPDIR=${APPPKG//.//}
rm -rf "$T/generated-sources/r-app"; mkdir -p "$T/generated-sources/r-app/$APPDIR"
mv "$T/generated-sources/r/$APPDIR/R.java" "$T/generated-sources/r-app/$APPDIR/R.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APPPKG
android_merged_assets=$B/src/main/assets
EOP

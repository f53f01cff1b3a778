#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks each AAR that Maven copied into target/aar,
# puts its classes on the class paths, links the app's and the AARs' resources into R with aapt, and
# tells Robolectric where the manifest and the linked resources are.
set -euo pipefail
cd "$(dirname "$0")"
aar=target/aar
classes=$PWD/target/classes
manifest=$PWD/src/main/AndroidManifest.xml
mkdir -p "$classes" target/generated-sources/r target/test-classes/com/android/tools
res=()
pkgs=()
for d in "$aar"/*/; do
  (cd "$d" && jar xf ./*.aar)
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then (cd "$classes" && jar xf "$OLDPWD/$j"); fi
  done
  if [ -d "$d"res ]; then res+=(-S "$d"res); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n 1)")
done
rm -f "$classes/META-INF/MANIFEST.MF"
aapt package -f -m --auto-add-overlay -M "$manifest" -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J target/generated-sources/r -F target/app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=text.free.messenger.com.mymessengers\n' \
  "$manifest" "$PWD/target/app.ap_" > target/test-classes/com/android/tools/test_config.properties

#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar
# and puts their classes on the class path, makes R with Debian's aapt for the app and each library
# package, and writes the compiled resources and the file through which Robolectric finds them.
set -euo pipefail
T=target; A=$T/aar; GEN=$T/generated-sources/r; CFG=$T/test-classes/com/android/tools
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$GEN" "$T/classes" "$CFG"
res=(); pkgs=()
for f in "$A"/*.aar; do
  rm -rf "${f%.aar}"; unzip -qo "$f" -d "${f%.aar}"
done
for d in "$A"/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  [ -d "${d}res" ] && res+=(-S "${d}res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$FW" -J "$GEN" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
cat > "$CFG/test_config.properties" <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.bradatro.hospital
CFG

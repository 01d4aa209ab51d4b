#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into AAR_DIR: its classes (and libs/*.jar) into target/classes,
# its res/ for aapt. Then writes R.java for the app and for every library package whose R its
# classes read, packs the resource APK that Robolectric loads, and points Robolectric at it.
# Called by pom.xml: aapt.sh AAR_DIR FRAMEWORK_RES TARGET_DIR
set -euo pipefail
aars=$1 framework=$2 target=$3
res=() pkgs=(us.zoom.androidlib us.zoom.videomeetings)
for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
    done
  fi
  # The support library is on the class path for Glide's signatures only; its resources clash with androidx's.
  case "$(basename "$d")" in support-*|animated-vector-drawable-*) continue;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$d/res" ] && pkgs+=("$pkg")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/resources.ap_"
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.prilatia.qianke
EOT

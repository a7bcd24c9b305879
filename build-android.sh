#!/bin/bash
# Run by Maven before compiling: puts each AAR's classes on the class path, makes R with Debian's aapt,
# builds the native "keys" library and tells Robolectric where the resources are.
# Arguments: the JDK's home, then the keys library's URL and key, base64-encoded.
set -e
cd "$(dirname "$0")/target"
res=() pkgs=()
for aar in aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi; done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
mkdir -p gen native test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --custom-package com.ixmeza.hariomvidhyalay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J gen -F resources.ap_
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" -DKEYS_URL="\"$2\"" -DKEYS_AUTH="\"$3\"" \
  -o native/libkeys.so ../src/main/jni/keys.c
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.ixmeza.hariomvidhyalay\n' \
  "$(realpath ../src/main/AndroidManifest.xml)" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties

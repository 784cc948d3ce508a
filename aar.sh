#!/usr/bin/env bash
# Unpacks the AARs that the build copied to target/aar: their classes go into target/classes, their
# resources into one aapt call that writes R for the app and for each AAR, and target/resources.ap_.
set -e
cd target
rm -rf aarx && mkdir -p aarx classes generated-sources/r
res=() pkgs=
for aar in aar/*.aar; do
  dir=aarx/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] || continue
  res+=(-S "$dir/res")
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # aapt v1 cannot read these two forms in the AARs' values.
  values=$dir/res/values/values.xml
  [ -f "$values" ] && sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|g' "$values"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_

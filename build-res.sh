#!/usr/bin/env bash
# Unpacks the support-library AARs and makes R and the resource APK with Debian's aapt.
set -e
cd "$(dirname "$0")"
T="$(realpath -m "${1:-target}")"
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=()
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  if [ ! -d $T/aar/$n ]; then
    unzip -qo "$f" -d $T/aar/$n
    [ -f $T/aar/$n/classes.jar ] && unzip -qo $T/aar/$n/classes.jar -d $T/classes && rm -rf $T/classes/META-INF
  fi
  [ -d $T/aar/$n/res ] && RES+=(-S $T/aar/$n/res)
done
# AARs only the tests use (Robolectric's androidx.test) go to the test classes
for f in $T/aar-test-files/*.aar; do
  n=$(basename "$f" .aar)
  if [ ! -f $T/aar-files/$n.aar ]; then
    unzip -p "$f" classes.jar > $T/$n-test.jar && unzip -qo $T/$n-test.jar -d $T/test-classes -x 'META-INF/*'
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.design:android.support.compat:android.support.coreui:android.support.fragment \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.norvania.androidwallpaper
P

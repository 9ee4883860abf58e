#!/usr/bin/env bash
# Build step (Maven generate-sources): unpacks the two Android libraries that come as an AAR and an
# apklib, makes R.java and the binary resource package with Debian's aapt, and tells Robolectric
# where they are. Usage: android-res.sh <project dir> <build dir>
set -euo pipefail
base=$1; t=$2; libs=$t/libs
mkdir -p "$libs/psts" "$libs/vpi" "$libs/monitor" "$t/classes" "$t/test-classes/com/android/tools" \
         "$t/generated-sources/r" "$t/generated-sources/vpi/com/viewpagerindicator"
unzip -qo "$libs/pagerslidingtabstrip.aar" -d "$libs/psts"
unzip -qo "$libs/psts/classes.jar" -x 'META-INF/*' -d "$t/classes"
unzip -qo "$libs/library.apklib" -d "$libs/vpi"
cp "$libs"/vpi/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java "$t/generated-sources/vpi/com/viewpagerindicator/"
unzip -qo "$libs/monitor.aar" -d "$libs/monitor"
unzip -qo "$libs/monitor/classes.jar" -x 'META-INF/*' -d "$t/test-classes"
aapt package -f -m --auto-add-overlay --extra-packages com.astuetz.pagerslidingtabstrip:com.viewpagerindicator \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -S "$libs/psts/res" -S "$libs/vpi/res" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.elsavo.androidNew
PROPS

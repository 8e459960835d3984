# As Gradle would: unpacks the AARs, links all resources and assets into target/app.apk, R into target/r.
set -e
cd target
mkdir -p r
for aar in aar/*.aar; do
  unzip -qo "$aar" -d "${aar%.aar}"
  unzip -qo "${aar%.aar}/classes.jar" -d classes
done
# Debian's aapt reads no <id> tag.
sed -i 's/<id name=/<item type="id" name=/' aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res -S "../$1/res" $(printf -- '-S %s ' aar/*/res) \
  -A ../src/main/assets -A "../$1/assets" -F app.apk -J r --custom-package com.getcapacitor.android \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.coordinatorlayout:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate

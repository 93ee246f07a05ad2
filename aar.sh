#!/bin/sh
# Run by Maven in generate-sources, after copy-dependencies has put the AARs in target/aar: unpacks each
# AAR's classes.jar into target/classes (androidx.test's into target/test-classes), then has aapt make
# R.java and target/resources.ap_ from the manifest, src/main/res and the AARs' resources.
set -e
cd target
mkdir -p classes test-classes generated-sources/r
res="-S ../src/main/res"
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  case $aar in aar/androidx.test.*) out=test-classes ;; *) out=classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $out
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res="$res -S $dir/res"
done
aapt package -f -m --auto-add-overlay \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -M ../src/main/AndroidManifest.xml $res -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_

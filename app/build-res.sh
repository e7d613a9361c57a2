#!/usr/bin/env bash
# Android resources with Debian's aapt (v1): R.java for the app package, for every AAR package that
# has an R.txt, and for every package of src/main/java whose code uses R (unqualified or imported);
# plus the binary resource apk and the test_config.properties that Robolectric reads (the manifest
# is read from that apk too).
# usage: build-res.sh <module basedir> <dir of unpacked AARs>
set -euo pipefail
B="$1"; A="$2"; T="$B/target"; P="$B/.."
FW=/usr/share/android-framework-res/framework-res.apk   # apt-get install aapt android-framework-res
GEN="$T/generated-sources/r"
# packages whose code says R.x.y unqualified, packages whose R the code imports or names in full
pk=$( { grep -rlE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.' "$P/src/main/java" | xargs -r sed -n 's/^package \([A-Za-z0-9_.]*\);\?.*/\1/p'
        grep -rhoE '^import [A-Za-z0-9_.]+\.R(;|\s*$)' "$P/src/main/java" | sed -E 's/^import (.*)\.R.*/\1/'
        grep -rhoE '(^|[^.A-Za-z0-9_])[a-z][a-z0-9_]*(\.[a-z][a-z0-9_]*)+\.R\.[a-z]+\.' "$P/src/main/java" | sed -E 's/^[^a-z]?//; s/\.R\.[a-z]+\.$//' \
          | while read -r q; do if [ -d "$P/src/main/java/${q//.//}" ]; then echo "$q"; fi; done; } | sort -u | paste -sd: -)
# androidx.core >= 1.7 references android:lStar (API 31), unknown to API-29 framework-res:
# build a tiny extra "android" (0x01) package defining it at its real id and include it too.
mkdir -p "$T/fw-ext/res/values"
echo '<manifest package="android"/>' > "$T/fw-ext/AndroidManifest.xml"
cat > "$T/fw-ext/res/values/attrs.xml" <<'EOX'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOX
aapt package -f -x -M "$T/fw-ext/AndroidManifest.xml" -S "$T/fw-ext/res" -F "$T/fw-ext.apk"
rm -rf "$GEN"; mkdir -p "$GEN" "$T/test-classes/com/android/tools"
res=(-S "$P/src/main/res")
for d in "$A"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M "$P/src/main/AndroidManifest.xml" "${res[@]}" $([ -d "$P/src/main/assets" ] && echo "-A $P/src/main/assets") \
  -I "$FW" -I "$T/fw-ext.apk" -J "$GEN" --extra-packages "$pk" -F "$T/resources.ap_" \
  2> >(grep -v 'ResourceType W .*0x01010647\|entry count inconsistent' >&2)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
EOP
echo "build-res: $(find "$GEN" -name R.java | wc -l) R.java files, $(stat -c %s "$T/resources.ap_") byte resource apk"

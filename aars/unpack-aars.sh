#!/usr/bin/env bash
# Unpacks every AAR that maven-dependency-plugin copied to $1/aar-files into $1/aars/<name>/
# and merges their classes.jar + libs/*.jar into $1/classes (this module's jar content).
set -euo pipefail
T="$1"
rm -rf "$T/aars"; mkdir -p "$T/aars" "$T/classes"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  unzip -qo "$f" -d "$T/aars/$n"
  for j in "$T/aars/$n/classes.jar" "$T/aars/$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
done
# aapt v1 (Debian, Android 10) compatibility fixups of the AARs' values XML (aapt2-only syntax):
#  <id name="x"/>                         -> <item type="id" name="x"/>
#  <attr format="f" name="android:foo"/>  -> <attr name="android:foo"/> (no format on framework attrs)
find "$T/aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
#  layouts: forward references "@id/x" -> "@+id/x" (aapt v1 wants ids declared before use)
find "$T/aars" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
# libraries published against the old support library (SmartRefreshLayout): their references to
# android/support/... rewritten to the AndroidX / Material names, as Gradle's Jetifier would
java "$(dirname "$0")/Jetify.java" "$T/classes"
rm -f "$T/classes/module-info.class" "$T/classes/META-INF/MANIFEST.MF"
echo "unpack-aars: $(ls "$T/aars" | wc -l) AARs, $(find "$T/classes" -name '*.class' | wc -l) classes"

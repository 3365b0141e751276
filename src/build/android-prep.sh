#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin copied every
# resolved .aar into target/aars. Needs: aapt + android-framework-res (apt), unzip.
#  1. unzips each AAR's classes.jar (and libs/*.jar) into target/classes  -> on compile + test classpath
#  2. aapt-compiles app res + all AAR res into target/app-resources.apk, generating R.java for every
#     library package (the app's own R.java is committed, its ids are pinned by res/values/public.xml)
#  3. writes com/android/tools/test_config.properties so Robolectric loads that apk + manifest
set -euo pipefail
BASE=$1; T=$2
X=$T/aar-exploded; GEN=$T/generated-sources/aapt; STAMP=$T/android-prep.stamp
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
if [[ -f $STAMP && -z $(find "$BASE/pom.xml" "$MANIFEST" "$BASE/src/main/res" "$0" -newer "$STAMP" | head -1) ]]; then
  echo "android-prep: up to date"; exit 0
fi
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

RES=(-S "$BASE/src/main/res"); PKGS=()
for aar in "$T"/aars/*.aar; do
  d=$X/$(basename "$aar" .aar); mkdir -p "$d"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [[ -f $j ]]; then unzip -q -o "$j" -d "$T/classes"; fi
  done
  if [[ -d $d/res ]] && [[ -n $(ls -A "$d/res") ]]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

rm -f "$T/classes/META-INF/MANIFEST.MF"
# all AAR classes share one directory: two jars with the same META-INF/*.kotlin_module would hide top-level functions
DUP=$(for j in "$X"/*/classes.jar; do unzip -Z1 "$j" 'META-INF/*.kotlin_module' 2>/dev/null || true; done | sort | uniq -d)
[[ -z $DUP ]] || { echo "android-prep: duplicate kotlin_module names: $DUP" >&2; exit 1; }
# aapt (v1) does not know the aapt2 shorthand <id name="x"/> used in AAR values.xml
# and Debian's framework-res.apk is API 29, so drop the one newer framework attr androidx.core references
find "$X" -path '*/res/values*/*.xml' -exec sed -i -E -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
  -e '/<attr name="android:lStar"\/>/d' {} +
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --min-sdk-version 26 --target-sdk-version 34 \
  -F "$T/app-resources.apk" -J "$GEN" --extra-packages "$EXTRA"

# the app's own R is the committed src/main/java/.../R.java: check its pinned ids still match, drop the generated one
APPR=$GEN/${APP_PKG//.//}/R.java
for f in $(grep -o 'int [A-Za-z_0-9]* *= *0x[0-9a-f]*' "$BASE/src/main/java/${APP_PKG//.//}/R.java" | tr -d ' ' | sed 's/^int//'); do
  grep -q "int ${f%%=*}=${f#*=};" "$APPR" || { echo "android-prep: committed R.java id $f does not match aapt output" >&2; exit 1; }
done
rm -f "$APPR"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/app-resources.apk
android_custom_package=$APP_PKG
EOF
touch "$STAMP"
echo "android-prep: $(ls "$T"/aars/*.aar | wc -l) aars, ${#PKGS[@]} with res"

#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has copied
# the AAR dependencies into target/aar-files/main (compile scope) and target/aar-files/test (test scope).
#   1. unzips each AAR into target/aar/<artifactId>-<version>/ and patches what aapt v1 rejects
#   2. copies each AAR's classes.jar (+ libs/*.jar) contents into target/classes (test AARs: target/test-classes)
#   3. aapt v1 compiles app res + AAR res into target/resources.ap_ and writes R.java into
#      target/generated-sources/r for the app package and every AAR package whose classes use their R
#   4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
# Usage: android-prepare.sh <basedir> <build dir> <app package>
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-prepare.sh: needs Debian's aapt + framework-res.apk: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/r

unzip_to() {  # <zip> <dir>; unzip is much faster than one JVM per 'jar xf'
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

rm -rf "$OUT/aar" "$GEN"
mkdir -p "$OUT/aar" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

res_args=(-S "$BASE/src/main/res")
extra=(com.brabevel.yesdk)
for scope in main test; do
  [ "$scope" = main ] && dest=$OUT/classes || dest=$OUT/test-classes
  for f in "$OUT/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$OUT/aar/$(basename "$f" .aar)
    unzip_to "$f" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip_to "$j" "$d/classes"; done
    rm -f "$d/classes/META-INF/MANIFEST.MF"
    # test AARs (androidx.test:monitor 1.8) carry Kotlin-2.x .kotlin_module files that kotlinc 1.7 cannot
    # parse ("InvalidProtocolBufferException: Protocol message contained an invalid tag (zero)")
    [ "$scope" = test ] && rm -f "$d"/classes/META-INF/*.kotlin_module
    [ -d "$d/classes" ] && cp -R "$d/classes/." "$dest/"
    [ "$scope" = main ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
    # R class for the AAR's package only if its classes reference it (AAR classes.jar has no R classes)
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ] && [ "$p" != "$PKG" ] && [ -d "$d/classes" ] && grep -rqaF "${p//.//}/R\$" "$d/classes"; then
      extra+=("$p")
    fi
  done
done

# aapt v1 (Android 10) vs. AAR resources written for aapt2:
#  - format= on a framework attr inside <declare-styleable> (constraintlayout 2.x):
#    'Attribute "android:translationZ" has already been defined' -> drop the format
#  - <id name="x"/> shorthand (lifecycle 2.3, savedstate 1.1): 'Found tag id where item is expected'
#    -> <item type="id" name="x"/>
#  - forward references @id/x to ids declared later with @+id/x (material 1.4.0 layouts):
#    'No resource found that matches the given name' -> @+id/x
find "$OUT/aar" -path '*/res/values*/*.xml' -exec sed -i \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
find "$OUT/aar" -path '*/res/*/*.xml' ! -path '*/res/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +

extra_csv=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
"$AAPT" package -f --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" \
  -m -J "$GEN" --extra-packages "$extra_csv" \
  -F "$OUT/resources.ap_"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
EOF


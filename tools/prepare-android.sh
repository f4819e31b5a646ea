#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources).
# Turns the AAR dependencies that Maven resolved into something javac,
# aapt and Robolectric can use:
#   1. unpacks every AAR under target/android/aar/
#   2. puts classes.jar + libs/*.jar of compile-scope AARs into target/classes,
#      of test-only AARs (androidx.test:monitor, ...) into target/test-classes
#   3. runs Debian's aapt over app res + every AAR's res (app first = wins),
#      writing R.java for the app package and for every AAR's package
#      (--extra-packages) and a resource package target/android/resources.ap_
#      that also carries src/main/assets (+ AAR assets)
#   4. writes com/android/tools/test_config.properties (Robolectric's
#      "build system API": merged manifest + resource apk + R package)
set -euo pipefail

BASEDIR=$1                      # ${project.basedir}
OUT=$2                          # ${project.build.directory}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
A=$OUT/android                  # work dir; aars-*.txt are written here by maven-dependency-plugin
GEN=$OUT/generated-sources/r

if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "prepare-android: needs Debian's aapt and framework-res.apk:" >&2
  echo "  apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

# unzip, treating "nothing to extract" (exit 11) and warnings (1) as success
unzip_to() {
  local rc=0
  unzip -qo "$@" || rc=$?
  [ "$rc" -le 1 ] || [ "$rc" -eq 11 ] || { echo "unzip failed ($rc): $*" >&2; exit 1; }
}

# package="..." of a manifest
manifest_package() { tr '\n' ' ' < "$1" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2; }

rm -rf "$A/aar" "$A/assets" "$GEN" "$A/resources.ap_"
mkdir -p "$A/aar" "$A/assets" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# build-classpath output: paths separated by ':' in Maven's resolution order
compile_aars=$(tr ':' '\n' < "$A/aars-compile.txt" | sed '/^$/d')
all_aars=$(tr ':' '\n' < "$A/aars-test.txt" | sed '/^$/d')

APP_PACKAGE=$(manifest_package "$MANIFEST")
res_args=()
[ -d "$APP_RES" ] && res_args+=(-S "$APP_RES")
# the app's own packages whose files use their own R (the savers)
extra_packages=(com.example.techhuntdevelopers.instasaver com.example.tecchhuntdevelopers.whatsappsaver)
i=0
for aar in $all_aars; do
  i=$((i + 1))
  dir=$A/aar/$(printf '%03d' "$i")-$(basename "$aar" .aar)
  unzip_to "$aar" -d "$dir"
  if grep -qxF "$aar" <<<"$compile_aars"; then
    dest=$OUT/classes
  else
    dest=$OUT/test-classes     # test-scope AAR: classes only
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip_to "$jar" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  [ "$dest" = "$OUT/classes" ] || continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$A/assets/"
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && [[ ! " ${extra_packages[*]} " =~ " $pkg " ]]; then
    extra_packages+=("$pkg")
  fi
done
# app assets last so they win over library assets
[ -d "$APP_ASSETS" ] && cp -r "$APP_ASSETS/." "$A/assets/"

extra=()
if [ ${#extra_packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${extra_packages[*]}")")
fi

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${res_args[@]}" \
  -A "$A/assets" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  "${extra[@]}" \
  -F "$A/resources.ap_"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$A/resources.ap_
android_merged_assets=$A/assets
android_custom_package=$APP_PACKAGE
EOF

echo "prepare-android: $i AARs, R for $APP_PACKAGE + ${#extra_packages[@]} library packages, $A/resources.ap_"

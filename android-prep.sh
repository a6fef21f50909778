#!/usr/bin/env bash
# The Android steps Maven has no plugin for. pom.xml runs this with exec-maven-plugin
# in generate-sources, after maven-dependency-plugin:build-classpath has written the
# paths of all AAR dependencies, direct and transitive, to $TARGET/aars.txt.
#   1. unzips each AAR to $TARGET/aars/NN-name/, and its classes.jar and libs/*.jar
#      into $TARGET/aar-classes (pom.xml puts that folder on javac's and surefire's
#      class paths);
#   2. runs Debian's aapt over src/main/res and every AAR's res/ to write R.java
#      for the app package, for every AAR package that has an R.txt, and for the
#      packages given as $3, into $TARGET/generated-sources/aapt, and the compiled
#      resources (manifest, resources.arsc, res/, assets/) to $TARGET/resources.ap_,
#      which Robolectric loads through com/android/tools/test_config.properties.
# Needs: apt-get install -y aapt android-framework-res (and unzip).
set -euo pipefail

BASEDIR=$1            # ${project.basedir}
TARGET=$2             # ${project.build.directory}
EXTRA_PACKAGES=${3:-} # colon-separated packages that also get the app's R

FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
AARS=$TARGET/aars
CLASSES=$TARGET/aar-classes
GEN=$TARGET/generated-sources/aapt
APK=$TARGET/resources.ap_

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$AARS" "$CLASSES" "$GEN" "$APK"
mkdir -p "$AARS" "$CLASSES" "$GEN"

# The app's own res/ and assets/ come first: the first -S wins, later ones are overlays.
res_args=() asset_args=()
if [ -d "$BASEDIR/src/main/res" ]; then res_args+=(-S "$BASEDIR/src/main/res"); fi
if [ -d "$BASEDIR/src/main/assets" ]; then asset_args+=(-A "$BASEDIR/src/main/assets"); fi
packages=$EXTRA_PACKAGES

# Maven's order: direct dependencies as the POM lists them, each followed by its own.
# (read returns 1 at the end of the file, which has no final newline: hence || true)
IFS=: read -r -a aar_files < "$TARGET/aars.txt" || true
i=0
for file in "${aar_files[@]}"; do
  i=$((i + 1))
  aar=$AARS/$(printf %02d $i)-$(basename "$file" .aar)   # two AARs may share a file name
  unzip -qo "$file" -d "$aar"
  for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$CLASSES"; fi
  done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res_args+=(-S "$aar/res"); fi
  if [ -d "$aar/assets" ] && [ -n "$(ls -A "$aar/assets")" ]; then asset_args+=(-A "$aar/assets"); fi
  if [ -s "$aar/R.txt" ]; then   # the library's code may use its own R
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    case ":$packages:" in *":$pkg:"*) ;; *) packages=${packages:+$packages:}$pkg ;; esac
  fi
done

aapt package -f -m \
  --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  ${packages:+--extra-packages "$packages"} \
  -J "$GEN" \
  -F "$APK"

#!/usr/bin/env bash
# Android resource/AAR step for a plain Maven build (no Gradle, no Android SDK).
# Run by exec-maven-plugin in generate-sources:
#   bash scripts/android-res.sh <project.basedir> <project.build.directory> <java.home>
# Inputs : target/aar/main/*.aar, target/aar/test/*.aar  (dependency:copy-dependencies, includeTypes=aar)
# Outputs: target/aar/exploded/<aar>/...        unpacked AARs (res/, AndroidManifest.xml, classes.jar, R.txt)
#          target/classes/                      classes.jar (+ libs/*.jar) of main AARs  -> compile+test classpath
#          target/aar/test-classes/             classes.jar of test-only AARs (e.g. androidx.test:monitor), surefire additionalClasspathElements
#          target/generated-sources/r/          R.java for the app package and every AAR package
#          target/aapt/resources.ap_            packaged resources (resources.arsc + compiled xml) for Robolectric
set -euo pipefail

BASEDIR=$1
BUILD=$2
JAR=$3/bin/jar
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null 2>&1 || { echo "error: $AAPT not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "error: $FRAMEWORK_RES not found; run: apt-get install -y android-framework-res" >&2; exit 1; }

res_args=(-S "$BASEDIR/src/main/res")
packages=()

# explode <dir with .aar files> <dir that receives the classes> <collect resources: yes|no>
explode() {
  local from=$1 classes=$2 collect=$3 aar name dir jar pkg
  mkdir -p "$classes"
  for aar in "$from"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$BUILD/aar/exploded/$name
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && "$JAR" xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$classes" && "$JAR" xf "$jar"); fi
    done
    [ "$collect" = yes ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
    fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  done
}

explode "$BUILD/aar/main" "$BUILD/classes" yes
explode "$BUILD/aar/test" "$BUILD/aar/test-classes" no
rm -f "$BUILD/classes/META-INF/MANIFEST.MF" "$BUILD/aar/test-classes/META-INF/MANIFEST.MF"

GEN=$BUILD/generated-sources/r
OUT=$BUILD/aapt
rm -rf "$GEN" "$OUT" && mkdir -p "$GEN" "$OUT"

extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
assets=()
if [ -d "$BASEDIR/src/main/assets" ]; then assets=(-A "$BASEDIR/src/main/assets"); fi

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" ${assets[@]+"${assets[@]}"} ${extra[@]+"${extra[@]}"} \
  -J "$GEN" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

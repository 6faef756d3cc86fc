#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs' classes into target/classes, jetifies the two
# android.support libraries, compiles the app's and the AARs' resources with aapt into R sources and
# target/resources.ap_, and writes Robolectric's test_config.properties.
set -euo pipefail
FRAMEWORK_RES="$1"
cd "$(dirname "$0")/.."
T=target
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES is missing: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/aar" "$T/jetified" "$T/generated-sources/r"

# Libraries built for android.support, converted to AndroidX as an AndroidX app build would.
JETIFY=(library-2.1.4.aar refresh-layout-kernel-2.1.0.aar)
for a in "${JETIFY[@]}"; do
  if [ "$T/aars/$a" -nt "$T/jetified/$a" ]; then
    java -cp "$(cat $T/build.classpath)" build/Jetify.java "$T/aars/$a" "$T/jetified/$a"
  fi
done

RES_ARGS=(); PACKAGES=()
for f in "$T"/aars/*.aar; do
  name=$(basename "$f" .aar)
  src="$f"; [ -f "$T/jetified/$name.aar" ] && src="$T/jetified/$name.aar"
  dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ] || [ "$src" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$src" -d "$dir"
    touch "$dir/.done"
  fi
  if [ ! -f "$T/classes/.unpacked-$name" ] || [ "$dir/.done" -nt "$T/classes/.unpacked-$name" ]; then
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qq -o "$j" -x 'META-INF/*' -d "$T/classes" 2>/dev/null; fi
    done
    touch "$T/classes/.unpacked-$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES+=("$pkg")
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" -A src/main/assets \
  -I "$FRAMEWORK_RES" --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.valtavik.notecalendar
PROPS

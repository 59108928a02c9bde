#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the class path
# (target/classes; test-only AARs into target/test-classes), makes R with Debian's aapt from
# src/main/res and each AAR's res, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="${1:-$base/target}"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/classes/com/android/tools"
test_aars="monitor core-1.6"   # androidx.test AARs: test scope only
jetify_aars="core-0.9.6.0 library-1.4.2"   # material-dialogs 0.9.x and materialprogressbar: old support library
res_args=()
pkgs="com.example.lib_ads org.litepal com.applovin.mediation.adapters.facebook"
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  if [ ! -d "$dir" ]; then
    for jn in $jetify_aars; do
      if [ "$name" = "$jn" ]; then
        # Jetifier rewrites android.support references (classes and XML) to AndroidX, as AGP does.
        java -cp "$t/jetifier/*" "$base/build/Jetify.java" "$aar" "$t/aar/$name-jetified.aar"
        aar="$t/aar/$name-jetified.aar"
      fi
    done
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  dest="$t/classes"
  for tn in $test_aars; do case "$name" in "$tn"*) dest="$t/test-classes";; esac; done
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || true
  done
  if [ "$dest" = "$t/classes" ]; then
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs="$pkgs $pkg"
  fi
done
extra=$(echo $pkgs | tr ' ' ':')
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages "$extra" \
  -J "$t/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$t/resources.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=pellara.musicplayer.onlinefloatingplayer
PROPS

#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the androidx aars, makes R and resources.ap_ with
# Debian's aapt, writes Robolectric's test_config.properties and builds the native stand-in libxxx.so.
set -euo pipefail
target="$1"; javahome="$2"; gen="$3"
base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools" "$target/native" "$target/aar"
res_args=(); pkgs="com.ap.android.trunk.sdk:com.tencent.klevin"
for aar in "$target"/aars/*.aar; do
    [ -e "$aar" ] || continue
    name="$(basename "$aar" .aar)"; dir="$target/aar/$name"
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    case "$name" in
        monitor-*|espresso-*) unzip -qo "$dir/classes.jar" -d "$target/test-classes"; continue ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$pkgs" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
PROPS
if [ -f "$base/stubs/jni/xxx.c" ]; then
    gcc -shared -fPIC -O2 -I"$javahome/include" -I"$javahome/include/linux" \
        "$base/stubs/jni/xxx.c" -o "$target/native/libxxx.so"
fi

#!/usr/bin/env bash
# Compiles src/main/res with Debian's aapt (API 29 framework-res) into R classes and the resource APK
# that Robolectric loads, after unpacking the AAR dependencies (classes into the class output folders).
# Usage: android-res.sh <basedir> <target> <minSdk> <targetSdk>
set -euo pipefail
base="$1"; target="$2"; minsdk="$3"; targetsdk="$4"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK is missing: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/android" "$target/generated-sources/r"

unpack() { # $1 = colon list of aars, $2 = class output; prints the res dirs and packages
  local list="$1" out="$2" aar name dir
  IFS=':' read -r -a aars <<< "$list"
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
      [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' \
        -e 's#"@id/#"@+id/#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
      [ -d "$dir/res" ] && find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$out" && jar xf "$j" && rm -rf META-INF/*.SF META-INF/*.RSA META-INF/*.DSA)
    done
    if [ -d "$dir/res" ]; then
      echo "res $dir/res"
      local pkg; pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ]; then
        # a package gets its own R class only when its classes refer to it
        [ -d "$dir/unpacked" ] || { mkdir -p "$dir/unpacked" && (cd "$dir/unpacked" && jar xf ../classes.jar); }
        if grep -rqF "${pkg//.//}/R\$" "$dir/unpacked"; then echo "pkg $pkg"; fi
      fi
    fi
  done
}
main_list=$(cat "$target/aar-main.txt" 2>/dev/null || true)
test_list=$(cat "$target/aar-test.txt" 2>/dev/null || true)
info=$(unpack "$main_list" "$target/classes")
# test-only AARs: those in the test list and not in the main list
test_only=""
IFS=':' read -r -a tl <<< "$test_list"
for a in "${tl[@]}"; do case ":$main_list:" in *":$a:"*) ;; *) test_only="$test_only:$a" ;; esac; done
unpack "$test_only" "$target/test-classes" >/dev/null

manifest="$target/android/AndroidManifest.xml"
if grep -q '<uses-sdk' "$base/src/main/AndroidManifest.xml"; then cp "$base/src/main/AndroidManifest.xml" "$manifest"
else sed -E "0,/<application/s##<uses-sdk android:minSdkVersion=\"$minsdk\" android:targetSdkVersion=\"$targetsdk\" />\n    <application#" "$base/src/main/AndroidManifest.xml" > "$manifest"; fi

args=(-S "$base/src/main/res")
pkgs="com.jallerel.wdtatarget"
while read -r kind val; do
  case "$kind" in res) args+=(-S "$val") ;; pkg) pkgs="$pkgs:$val" ;; esac
done <<< "$info"
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$FRAMEWORK" "${args[@]}" \
  --extra-packages "$pkgs" --min-sdk-version "$minsdk" --target-sdk-version "$targetsdk" \
  -J "$target/generated-sources/r" -F "$target/android/resources.ap_"

#!/bin/sh
# Android resource step of the plain-Maven build. exec-maven-plugin runs it in
# generate-sources, right after maven-dependency-plugin has copied every AAR
# (direct and transitive) to target/aar/*.aar. It
#  1. unpacks each AAR to target/aar/<groupId.artifactId>/ and patches the few
#     aapt2-only constructs that Debian's aapt (v1, API 29 framework) rejects;
#  2. extracts each AAR's classes.jar and libs/*.jar into target/classes, so that
#     javac, kotlinc and Surefire see them (Maven puts no AAR on a class path);
#  3. runs aapt once: R.java for the app package and for every library package
#     that has resources (--extra-packages) into target/generated-sources/r, and
#     the binary resource package target/app.ap_ that Robolectric loads
#     (src/test/resources/com/android/tools/test_config.properties points to it).
# Usage: sh tools/aapt.sh <basedir> <build directory>
set -eu
base=$1 target=$2
framework=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$framework" ]; then
  # Debian's aapt 10.0.0 and the API 29 framework it links against (amd64 and arm64).
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
  else
    echo "missing: sudo apt-get install -y aapt android-framework-res unzip" >&2; exit 1
  fi
fi

apk=$target/app.ap_
if [ -f "$apk" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" \
    "$base/pom.xml" "$target/aar" -newer "$apk" 2>/dev/null | head -1)" ]; then
  echo "aapt: $apk is up to date"; exit 0
fi

mkdir -p "$target/classes"
res="" pkgs=""
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  # An R class for each library whose R.txt lists symbols (its own or its
  # dependencies'): its code may refer to them through its own R.
  if [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    pkgs="$pkgs${pkgs:+:}$pkg"
  fi
  [ -d "$dir/res" ] || continue
  # aapt2-only syntax: <id name=".."/>; android: attributes re-declared with a
  # format (constraintlayout 2.1); percentage <dimen>s (material >= 1.5);
  # forward @id/ references in layouts (material).
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
    -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  # Resource variants for API 30+ (-v30 .. -v99) reference framework resources
  # that API 29 lacks (material >= 1.5: dynamic colours); the base variants stay.
  find "$dir/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' \
    -print -exec rm -rf {} + | sed 's#^#aapt: dropped #'
  res="$res -S $dir/res"
done

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
assets=""
[ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
# The first -S wins on duplicates, so the app's resources override the libraries'.
# (Word splitting of $res is intended: no spaces in the checkout path.)
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  -S "$base/src/main/res" $res $assets \
  --extra-packages "$pkgs" \
  -J "$target/generated-sources/r" \
  -F "$apk"
echo "aapt: wrote $apk and R.java for the app and $(echo "$pkgs" | tr ':' '\n' | wc -l) library packages"

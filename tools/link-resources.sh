#!/bin/bash
# Links the app's resources with the AARs' through Debian's aapt (1): R for com.selvara.reader and
# every library package, the resource APK, and the config Robolectric reads it through.
# Usage: link-resources.sh <build directory>
set -e
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
res=$target/aar-res
# Every AAR unpacked in a folder of its own (classes.jar goes on the class path, res/ to the link).
for file in "$target"/aar-files/*.aar; do
  dir=$aars/$(basename "$file" .aar)
  if [ ! -d "$dir" ] || [ "$file" -nt "$dir" ]; then rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$file"); fi
done
rm -rf "$res" "$target/generated-sources/r"
mkdir -p "$res" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
args=()
for dir in "$aars"/*/res; do
  name=$(basename "$(dirname "$dir")")
  cp -r "$dir" "$res/$name"
  args+=(-S "$res/$name")
done
# The three rewrites that aapt 10 needs in the AARs' res (../shared/notes/deps.md, point 6).
find "$res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
find "$res" -path '*layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
packages=$(grep -o 'package="[^"]*"' "$aars"/*/AndroidManifest.xml | sed -E 's/.*package="([^"]*)"/\1/' | sort -u | tr '\n' ':')
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${packages}org.readium.r2.navigator" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.selvara.reader
PROPS

#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path and links
# the app's and the libraries' resources with Debian's aapt into R classes and a resource package.
# Usage: build/resources.sh TARGET_DIR
set -euo pipefail
target=$1
aars=$target/aar
classes=$target/classes
libres=$target/libres
mkdir -p "$classes" "$target/r-src"

# 1. Each AAR unpacked into its own folder, then its classes.jar and libs/*.jar unpacked into the output
#    folder (Maven puts no AAR on a class path).
rm -rf "$aars"; mkdir -p "$aars"
for aar in "$target"/aar-files/*.aar; do
  unzip -qo "$aar" -d "$aars/$(basename "$aar" .aar)"
done
# The AARs' classes.jar and libs/*.jar, unpacked into the output folder (Maven puts no AAR on a class path).
for dir in "$aars"/*/; do
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
done
rm -f "$classes/module-info.class" "$classes/META-INF/MANIFEST.MF"

# 2. Build-time copies of the libraries' res, with the aapt2-only spellings rewritten for aapt v1:
#    <id name=.../>, the redundant format= of android: attrs in a declare-styleable, and an attr
#    listed twice in one declare-styleable.
rm -rf "$libres"; mkdir -p "$libres"
res_args=(-S src/main/res)
packages=()
for dir in $(ls -d "$aars"/*/ | awk '{p = ($0 ~ /\/material\/$/) ? 0 : 1; print p, $0}' | sort | cut -d' ' -f2); do
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$libres/$name"
    find "$libres/$name" -name '*.xml' -path '*values*' -print0 | xargs -0 -r perl -0pi -e '
      s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{(<declare-styleable\b.*?</declare-styleable>)}{ my $b = $1; $b =~ s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
        $b =~ s/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;
        my %seen; $b =~ s{(\s*<attr name="([^"]+)"\s*/>)}{ $seen{$2}++ ? "" : $1 }ge; $b }gse;'
    res_args+=(-S "$libres/$name")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'bo.run.doudou.timer' | sort -u | paste -sd: -)

# 3. One resource table for the app and every library, against API 34's framework resources.
rm -rf "$target/r-src"; mkdir -p "$target/r-src"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$target/framework/android-34.jar" \
  --extra-packages "$extra" \
  -J "$target/r-src" -F "$target/resources.ap_"

# 4. Robolectric finds the linked resources through this file on the class path.
mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=bo.run.doudou.timer
PROPS

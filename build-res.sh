#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# every AAR into target/aar/main/ (compile+runtime scope) and target/aar/test/ (test scope).
# 1. installs aapt + framework-res.apk if missing (Debian packages),
# 2. unzips each AAR and puts its classes.jar (and libs/*.jar) on the class path by unzipping it into target/classes
#    (test-scope AARs into target/test-classes),
# 3. copies src/main/java to target/generated-sources/app, leaving out the files listed in excluded-sources.txt,
#    and adds the stand-ins' sources (stubs/sdk, stubs/server/src),
# 4. runs aapt: R.java for the app and for every AAR package that has resources, and target/resources.ap_,
# 5. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f "$FW" ] || ! command -v unzip >/dev/null; then
  echo "build-res: installing aapt android-framework-res unzip"
  export DEBIAN_FRONTEND=noninteractive
  apt-get install -y -q aapt android-framework-res unzip >/dev/null 2>&1 \
    || { apt-get update -q >/dev/null && apt-get install -y -q aapt android-framework-res unzip >/dev/null; }
fi

# 2. unzip each AAR (only new or changed ones) and put its classes.jar + libs/*.jar on the class path
#    by unzipping them into target/classes (test-scope AARs: target/test-classes)
unpack_aars() { # $1 = dir holding the copied .aar files, $2 = class output dir
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}
    [ -d "$d" ] && [ "$d" -nt "$a" ] && continue
    rm -rf "$d"; unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' 'assets/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
    # AARs are built for aapt2; two aapt2-only spellings in their values files, rewritten for aapt v1:
    # <id name="x"/> -> <item type="id" name="x"/>; <attr format=".." name="android:x"/> -> no format
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$2"
    done
    touch "$d"
  done
}
unpack_aars $T/aar/main $T/classes
unpack_aars $T/aar/test $T/test-classes

# 3. sources minus the excluded ones (one path or glob per line, relative to src/main/java; # comments)
GEN=$T/generated-sources/app
rm -rf "$GEN"; mkdir -p "$GEN"
mapfile -t EXCL < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' excluded-sources.txt 2>/dev/null || true)
n=0
while IFS= read -r f; do
  for p in "${EXCL[@]}"; do [[ $f == $p ]] && { n=$((n+1)); continue 2; }; done
  mkdir -p "$GEN/$(dirname "$f")"; cp -p "src/main/java/$f" "$GEN/$f"
done < <(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##')
[ $n -gt 0 ] && echo "build-res: left out $n excluded source file(s)"
# stand-ins for SDKs, UI libraries and the backend (stubs/) compile with the app
for s in stubs/sdk stubs/server/src; do if [ -d "$s" ]; then cp -rp "$s/." "$GEN/"; fi; done

# 4. aapt: app res first (it wins), then every AAR's res as an overlay
DIRS=(src/main/res); PKGS=()
for d in $T/aar/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    DIRS+=("${d%/}/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# aapt v1 rejects a forward reference (@id/x before the @+id/x that creates it; aapt2 accepts it):
# declare every @+id of every res dir up front in one generated values file
mkdir -p $T/aapt-ids/values
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${DIRS[@]}" | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > $T/aapt-ids/values/ids.xml
DIRS+=($T/aapt-ids)
RES=(); for r in "${DIRS[@]}"; do RES+=(-S "$r"); done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FW" "${RES[@]}" "${ASSETS[@]}" \
  -J "$GEN" --extra-packages "$EXTRA" -F $T/resources.ap_

# 5. Robolectric build-system API
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PKG
PROPS

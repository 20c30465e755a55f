#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin, see pom.xml). Without Gradle or the Android SDK it:
#  1. unpacks every AAR dependency (listed by maven-dependency-plugin:build-classpath),
#  2. puts each AAR's classes.jar (+ libs/*.jar) on the class path by unpacking it into
#     target/classes (compile/runtime AARs) or target/test-classes (test-only AARs such as
#     androidx.test:monitor, which Robolectric needs),
#  3. runs Debian's aapt over src/main/res plus every AAR's res/ -> target/resources.ap_
#     (binary resource APK for Robolectric) and R.java for the app (final ids) and for every
#     library package whose classes use R.
# Usage: prepare-android.sh BASEDIR BUILD_DIR LOCAL_REPO
set -euo pipefail
BASE=$1 T=$2 REPO=${3:-}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
JAR=${JAR_TOOL:-jar}

command -v "$AAPT" >/dev/null || { echo "no aapt: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "no $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

# ':'-separated AAR paths, in Maven's class-path order (this order is aapt's overlay priority).
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t MAIN_AARS < <(read_list "$T/aar-main.txt")   # compile + runtime scope
mapfile -t ALL_AARS  < <(read_list "$T/aar-test.txt")   # all scopes

AARS_DIR=$T/aars
rm -rf "$AARS_DIR"
mkdir -p "$T/classes" "$T/test-classes"

# unique folder per AAR: its path inside the local repository (group/artifact/version)
dir_for() { local rel=${1#"$REPO"/}; echo "$AARS_DIR/$2/${rel%.aar}"; }
extract() { # zip dest  (unzip is much faster than the JDK's jar tool; either works)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}
unpack() { extract "$1" "$2"; }
unpack_classes() { # unpacked-aar-dir dest-classes-dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    extract "$j" "$2"
    rm -f "$2/META-INF/MANIFEST.MF"
  done
}
manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }

APP_PKG=$(manifest_package "$BASE/src/main/AndroidManifest.xml")
declare -A IS_MAIN=()
RES_ARGS=() PKGS=()
for aar in "${MAIN_AARS[@]}"; do
  IS_MAIN[$aar]=1
  d=$(dir_for "$aar" main)
  unpack "$aar" "$d"
  unpack_classes "$d" "$T/classes"
  if [ -d "$d/res" ]; then
    # aapt 1 knows no <id name="x"/> shorthand (lifecycle 2.3+, savedstate 1.1+, fragment 1.3+)
    find "$d/res" -path '*/values*/*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  # an R class is needed for every library whose R.txt is not empty
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
    pkg=$(manifest_package "$d/AndroidManifest.xml")
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
  fi
done

for aar in "${ALL_AARS[@]}"; do       # test-only AARs: classes only
  [ -n "${IS_MAIN[$aar]:-}" ] && continue
  d=$(dir_for "$aar" test)
  unpack "$aar" "$d"
  unpack_classes "$d" "$T/test-classes"
done

# the app's R goes one folder down (aapt/com/...), so that the compiler's exclude of the given
# src/main/java/com/prirolia/digiscan/R.java does not match it
GEN=$T/generated-sources/r
rm -rf "$GEN" && mkdir -p "$GEN/aapt"
ARGS=(package -f -m --auto-add-overlay
  -M "$BASE/src/main/AndroidManifest.xml"
  -S "$BASE/src/main/res" "${RES_ARGS[@]}"
  -I "$FRAMEWORK_RES"
  -J "$GEN/aapt"
  -F "$T/resources.ap_")
if [ ${#PKGS[@]} -gt 0 ]; then
  ARGS+=(--extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)")
fi
if [ -d "$BASE/src/main/assets" ]; then ARGS+=(-A "$BASE/src/main/assets"); fi
echo "+ $AAPT ${ARGS[*]}"
"$AAPT" "${ARGS[@]}"

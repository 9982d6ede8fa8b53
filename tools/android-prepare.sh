#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin has written target/aars/{compile,runtime,all}.txt:
# the AAR files Maven resolved, in Maven's order (a library before its own
# dependencies). It does for a plain Maven build what the Android Gradle
# plugin does for a unit test:
#   1. unpacks each AAR once into target/aars/<name>/ and rewrites the few
#      aapt2-only constructs of its res/ that aapt 1 rejects;
#   2. copies its classes.jar (and libs/*.jar) into target/classes, or into
#      target/test-classes for AARs only tests use: javac, kotlinc and
#      surefire all have those folders on their class path;
#   3. runs aapt once over the app's res/ and every AAR's res/: the app's
#      R.java, R.txt with the final ids, and target/resources.ap_;
#   4. writes each library's R.java (the symbols of its own R.txt, with the
#      app's final ids), as the Android Gradle plugin does;
#   0. hard-links src/main/java into target/src, less every file that README.md
#      lists as out of the build (a line "- `src/main/java/...`"): the one list;
#   5. writes target/aapt/AndroidManifest.xml (the app's, with package,
#      uses-sdk and ${applicationId} filled in as Gradle would), BuildConfig.java
#      (unless the sources have one) and com/android/tools/test_config.properties
#      for Robolectric.
# Usage: android-prepare.sh <basedir> <build dir> <framework-res.apk>
# Environment (what build.gradle would say): ANDROID_NAMESPACE (used when the
# manifest has no package=), ANDROID_MIN_SDK, ANDROID_TARGET_SDK,
# ANDROID_VERSION_CODE, ANDROID_VERSION_NAME.
set -euo pipefail
base=$1
target=$2
framework=$3
namespace=${ANDROID_NAMESPACE:-}
min_sdk=${ANDROID_MIN_SDK:-21}
target_sdk=${ANDROID_TARGET_SDK:-29}
version_code=${ANDROID_VERSION_CODE:-1}
version_name=${ANDROID_VERSION_NAME:-1.0}

manifest=$target/aapt/AndroidManifest.xml
aars=$target/aars
gen=$target/generated-sources/aapt

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found (Debian: apt-get install android-framework-res)" >&2; exit 1; }

manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
has_files() { [ -d "$1" ] && [ -n "$(ls -A "$1")" ]; }
list() { [ -f "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

# aapt2-only syntax in AARs built by newer Android Gradle plugins, rewritten
# the way aapt 1 understands it.
sanitize_res() {
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -0777 -pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;          # <id name=x/>
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:[^"]*")}{$1$2}g; # format on android: attrs
    s{(<attr\b[^>]*\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
    s{<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g; # 30% dimen
  '
  # aapt2 accepts @id/x before the @+id/x that defines it, aapt 1 does not
  find "$1" -name '*.xml' -not -path '*/values*/*' -type f -print0 |
    xargs -0 -r sed -i 's/="@id\//="@+id\//g'
  # <macro name="m">value</macro> (material >= 1.6): put value where @macro/m stands
  find "$1" -name '*.xml' -type f -print0 | perl -e '
    local $/ = "\0"; my @files = <STDIN>; chomp @files; my (%text, %macro);
    for my $f (@files) {
      local $/; open my $h, "<", $f or die "$f: $!"; $text{$f} = <$h>; close $h;
      $macro{$1} = $2 while $text{$f} =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs;
    }
    exit 0 unless %macro;
    for my $f (@files) {
      my $t = $text{$f};
      $t =~ s{\s*<macro\s+name="[^"]+"\s*>.*?</macro>}{}gs;
      for (1 .. 5) { last unless $t =~ s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : die "unknown macro $1 in $f\n"}ge }
      next if $t eq $text{$f};
      open my $h, ">", $f or die "$f: $!"; print $h $t; close $h;
    }'
}

# unpack AAR CLASSES_DIR: prints the unpacked folder
unpack() {
  local aar=$1 classes=$2 dir jar
  dir=$aars/$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if has_files "$dir/res"; then sanitize_res "$dir/res"; fi
    touch "$dir/.unpacked"
  fi
  mkdir -p "$classes"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  echo "$dir"
}

# 0. the sources the compilers see: src/main/java less the README's list
rm -rf "$target/src"
cp -al "$base/src/main/java" "$target/src"
sed -n 's/^- `src\/main\/java\/\([^`]*\)`.*/\1/p' "$base/README.md" | while IFS= read -r f; do
  [ -e "$target/src/$f" ] || { echo "README lists a missing file: src/main/java/$f" >&2; exit 1; }
  rm -rf "${target:?}/src/$f"
done

# main = compile (with provided, system) and runtime AARs; test-only = the rest
mapfile -t main_aars < <({ list "$aars/compile.txt"; list "$aars/runtime.txt"; } | awk '!seen[$0]++')
mapfile -t test_aars < <(list "$aars/all.txt" | grep -vxF -f <(printf '%s\n' "${main_aars[@]}") || true)
main_dirs=(); test_dirs=()
for aar in "${main_aars[@]}"; do main_dirs+=("$(unpack "$aar" "$target/classes")"); done
for aar in "${test_aars[@]}"; do test_dirs+=("$(unpack "$aar" "$target/test-classes")"); done

# the app's manifest and res/: copies, made acceptable to aapt 1
rm -rf "$gen" "$target/aapt"; mkdir -p "$gen" "$target/aapt"
app_pkg=$(manifest_package "$base/src/main/AndroidManifest.xml")
app_pkg=${app_pkg:-$namespace}
[ -n "$app_pkg" ] || { echo "no package= in the manifest and no namespace given" >&2; exit 1; }
APP_PKG=$app_pkg MIN_SDK=$min_sdk TARGET_SDK=$target_sdk perl -0777 -pe '
  s/\$\{applicationId\}/$ENV{APP_PKG}/g;
  s/(<manifest\b)(?![^>]*\bpackage=)/$1 package="$ENV{APP_PKG}"/;
  s{(<manifest\b[^>]*>)}{$1\n    <uses-sdk android:minSdkVersion="$ENV{MIN_SDK}" android:targetSdkVersion="$ENV{TARGET_SDK}" />} unless /<uses-sdk\b/;
' "$base/src/main/AndroidManifest.xml" > "$manifest"
res_args=()
if has_files "$base/src/main/res"; then
  cp -r "$base/src/main/res" "$target/aapt/res"
  sanitize_res "$target/aapt/res"
  res_args+=(-S "$target/aapt/res")
fi
asset_args=()
if has_files "$base/src/main/assets"; then asset_args+=(-A "$base/src/main/assets"); fi
for dir in "${main_dirs[@]}"; do
  if has_files "$dir/res"; then res_args+=(-S "$dir/res"); fi
  if has_files "$dir/assets"; then asset_args+=(-A "$dir/assets"); fi
done
for dir in "${test_dirs[@]}"; do
  if has_files "$dir/res"; then echo "WARNING: test-only AAR $dir has resources; they are not compiled" >&2; fi
done

aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" \
  -J "$gen" --output-text-symbols "$target/aapt" -F "$target/resources.ap_"

# library R classes: the symbols each library was compiled against (its
# R.txt; AARs that share a package share one R), with the app's final ids
declare -A rtxt=()
for dir in "${main_dirs[@]}"; do
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && [ -s "$dir/R.txt" ]; then
    rtxt[$pkg]="${rtxt[$pkg]:-} $dir/R.txt"
  fi
done
for pkg in "${!rtxt[@]}"; do
  out=$gen/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086 # the list of R.txt files is meant to split
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); ids[key] = v; next }
    { key = $2 " " $3
      if (!(key in ids) || done[key]++) next
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " ids[key] ";\n" }
    END {
      print "/* Generated by tools/android-prepare.sh from R.txt. */"
      print "package " pkg ";\n\npublic final class R {\n  private R() {}"
      for (i = 1; i <= n; i++)
        printf "  public static final class %s {\n    private %s() {}\n%s  }\n", order[i], order[i], body[order[i]]
      print "}"
    }' "$target/aapt/R.txt" ${rtxt[$pkg]} > "$out"
done

if [ -z "$(find "$base/src/main" -name BuildConfig.java -print -quit)" ]; then
  cat > "$gen/${app_pkg//.//}/BuildConfig.java" <<EOF
/* Generated by tools/android-prepare.sh, as the Android Gradle plugin would for a debug build. */
package $app_pkg;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$app_pkg";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = $version_code;
  public static final String VERSION_NAME = "$version_name";
}
EOF
fi

mkdir -p "$target/tmp"   # java.io.tmpdir of tests (Robolectric unpacks fonts, ICU there)
cfg=$target/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$cfg")"
cat > "$cfg" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app_pkg
EOF
echo "android-prepare: ${#main_dirs[@]} AARs (+${#test_dirs[@]} for tests only); R for $app_pkg and ${#rtxt[@]} library packages"

#!/usr/bin/env bash
# AAR + Android-resource step of a plain-Maven Android build (no Gradle, no SDK).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has
# copied every (transitive) AAR to $T/aar. Needs: bash, unzip, Debian's aapt (v1)
# and android-framework-res (API 29).
#  1. each AAR's classes.jar (+ libs/*.jar) is unzipped into $T/classes: the
#     output dir is on the javac, kotlinc and surefire classpaths;
#  2. aapt v1 compiles src/main/res + every AAR's res/ into $T/resources.ap_
#     (for Robolectric) and the app's R.java; each library package then gets a
#     tiny R.java whose nested classes extend the app's (same ids, no 2 MB copy).
set -euo pipefail
T=${1:-target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$T/generated-sources/r
rm -rf "$T/aar-x" "$T/res-app" "$T/assets" "$GEN"
mkdir -p "$T/aar-x" "$T/classes" "$T/assets" "$GEN"

# aapt v1 wants an id declared (@+id) before any @id/ use; aapt2 does not care
fwd_ids() { find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0r sed -i 's#"@id/#"@+id/#g'; }

res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$T/assets/"; fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # more aapt2-isms that aapt v1 rejects: <id name=".."/> in values, and
    # format="" on an android: attribute re-declared inside <declare-styleable>
    find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0r sed -i \
      -e 's#<id name=#<item type="id" name=#g; s#</id>#</item>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g'
    fwd_ids "$d/res"
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
if [ -d src/main/assets ]; then cp -r src/main/assets/. "$T/assets/"; fi

# aapt v1 has no 'navigation' resource type: compile those files as xml
# resources and alias them below as R.navigation.* (= R.xml.*)
cp -r src/main/res "$T/res-app"
navs=()
for nd in "$T"/res-app/navigation*; do
  [ -d "$nd" ] || continue
  xd=$T/res-app/xml${nd##*/navigation}; mkdir -p "$xd"
  for f in "$nd"/*.xml; do navs+=("$(basename "$f" .xml)"); mv "$f" "$xd"/; done
  rmdir "$nd"
done
grep -rlZ '@navigation/' "$T/res-app" | xargs -0r sed -i 's#@navigation/#@xml/#g' || true
fwd_ids "$T/res-app"

app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n1)
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml -I "$FW" -A "$T/assets" \
  -S "$T/res-app" "${res[@]}" -J "$GEN" -F "$T/resources.ap_"

# app R: nested classes made non-final (so library Rs can extend them) + R.navigation
r=$GEN/${app//.//}/R.java
nav=$(for n in "${navs[@]}"; do printf 'public static final int %s = xml.%s; ' "$n" "$n"; done)
awk -v nav="$nav" '
  /^    public static final class / { sub(/ final class /, " class ") }
  { print }
  /^public final class R \{/ && nav != "" { print "    public static final class navigation { " nav "}" }' "$r" > "$r.tmp"
mv "$r.tmp" "$r"
types=$(sed -n 's/^    public static class \([a-z]*\) {.*/\1/p' "$r")
pkgs+=(app.ads.res)  # the ads library reads its resources through app.ads.res.R
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$app" || true); do
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "    public static final class $t extends $app.R.$t {}"; done
    echo "}"; } > "$GEN/${p//.//}/R.java"
done

#!/usr/bin/env bash
# Called by the pom in generate-sources. Lays out what javac and kotlinc compile and links the
# resources with Debian's aapt:
#  1. target/app-src: src/main/java less the README's "Left out" list, plus stubs/.
#  2. each AAR in target/aar: classes and libs on target/classes, res and manifest kept for aapt.
#  3. aapt links the app's res with the libraries' into target/resources.ap_ and writes every R.
#  4. Robolectric reads that resource package through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
t=$top/target
mkdir -p "$t/classes"

# 1. Sources.
rm -rf "$t/app-src"
mkdir -p "$t/app-src"
sed -n '/^## Left out/,/^## /p' README.md | sed -n 's/^- `\([^`]*\)`.*/\1/p' > "$t/left-out.txt"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') |
  grep -v -F -x -f <(sed 's|/$||' "$t/left-out.txt") |
  grep -v -E -f <(sed -n 's|^\(.*\)/$|^\1/|p' "$t/left-out.txt"; echo '^$') > "$t/included.txt" || true
(cd src/main/java && xargs -d "\n" cp -l --parents -t "$t/app-src" < "$t/included.txt")
if [ -d stubs ]; then (cd stubs && find . -type f \( -name '*.java' -o -name '*.kt' \) | xargs -r -d "\n" cp -l --parents -t "$t/app-src"); fi

# 2. Libraries.
x=$t/aar-x
if [ ! -f "$x/.done" ] || [ -n "$(find "$t/aar" -newer "$x/.done" -name '*.aar' | head -1)" ]; then
  rm -rf "$x"; mkdir -p "$x"
  for aar in "$t"/aar/*.aar; do
    n=$(basename "$aar" .aar)
    mkdir -p "$x/$n"
    unzip -qo "$aar" -d "$x/$n"
    for jar in "$x/$n/classes.jar" "$x/$n"/libs/*.jar; do
      if [ -f "$jar" ]; then
        unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 2>/dev/null || [ $? = 11 ]
      fi
    done
    if [ -d "$x/$n/res" ]; then
      # aapt v1 rejects: a format on android: attrs, <id name> in values, @id before @+id.
      find "$x/$n/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/(<attr name="android:[A-Za-z]+")[^>]*format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's/<id name="([^"]*)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
    fi
  done
  touch "$x/.done"
fi

# 3. Resources.
gen=$t/generated-res
rm -rf "$gen"; mkdir -p "$gen/values"
res_dirs=(src/main/res)
pkgs=()
for d in "$x"/*/; do
  [ -d "$d/res" ] && res_dirs+=("$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
# Other R packages that the code imports, all of them served by this one resource table.
pkgs+=($(cat build/r-packages.txt))
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "${res_dirs[@]}" | sed 's/@+id\///' | sort -u | sed 's/.*/<item type="id" name="&"\/>/'
  echo '</resources>'
} > "$gen/values/ids.xml"
S=(); for d in "${res_dirs[@]}"; do S+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S "$gen" "${S[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/app-src" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_" >/dev/null

# 4. Robolectric's resource config.
mkdir -p "$t/classes/com/android/tools"
echo "android_resource_apk=$t/resources.ap_" > "$t/classes/com/android/tools/test_config.properties"

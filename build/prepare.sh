#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AARs that Maven
# copied to target/aars on the class path (target/classes), and makes R for the app and
# for the libraries whose code reads its own resources, with Debian's aapt. It also writes
# the resource APK and the config that Robolectric loads them from.
# With a second argument, it only makes R (and the APK) into that folder: build/check.sh uses it.
set -euo pipefail
base=${1:-.}
cd "$base"
t=target
out=${2:-$t}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/aar-res $out/generated-sources/r
# libraries whose resources are linked: their code reads its own R at run time
with_res="core fragment activity recyclerview savedstate lifecycle-runtime lifecycle-viewmodel banner viewpager2 glide customview-poolingcontainer play-services-basement play-services-base play-services-cast-framework"
res_args=(); pkgs=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar); short=${name%-*}
  if [ ! -f "$t/aar-res/$name.done" ]; then
    [ "$out" = "$t" ] || { echo "run mvn generate-sources first"; exit 1; }
    tmp=$(mktemp -d)
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'AndroidManifest.xml' 'res/*' -d "$tmp" 2>/dev/null || true
    for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qq -o "$j" -x 'META-INF/*' -d $t/classes 2>/dev/null || true; }
    done
    rm -rf "$t/aar-res/$name"; mkdir -p "$t/aar-res/$name"
    [ -d "$tmp/res" ] && cp -r "$tmp/res" "$t/aar-res/$name/res"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 > "$t/aar-res/$name/package"
    # the framework that aapt links against is Android 10's: drop what it lacks
    # and give ids in the form it reads
    [ -d "$t/aar-res/$name/res" ] && find "$t/aar-res/$name/res" -name '*.xml' -print0 |
      xargs -0 -r sed -i 's/android:lStar/lStar/g; s/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g'
    rm -rf "$tmp"; touch "$t/aar-res/$name.done"
  fi
  case " $with_res " in *" $short "*)
    [ -d "$t/aar-res/$name/res" ] && res_args+=(-S "$t/aar-res/$name/res")
    pkgs+=("$(cat "$t/aar-res/$name/package")");;
  esac
done
extra=$(printf '%s\n' "${pkgs[@]}" app.cast.core com.apps.base com.pelnolix.fmob media.cast.app | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -J $out/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -I "$framework" --extra-packages "$extra" -F $out/resources.apk
[ "$out" = "$t" ] || exit 0
mkdir -p $t/classes/com/android/tools
cat > $t/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.fennolor.fastscreen.phone
PROPS

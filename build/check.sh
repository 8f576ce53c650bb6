#!/usr/bin/env bash
# Compiles the tree into a folder of its own (default /tmp/check-$USER-$$), without touching target/:
# for checking a change while another build runs. Needs one `mvn generate-sources` first.
# Prints javac's errors; honours the pom's exclude list.
set -uo pipefail
cd "$(dirname "$0")/.."
out=${1:-/tmp/check-$$}
mkdir -p "$out/classes"
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
bash build/prepare.sh . "$out" || exit 1
sed -n 's#.*<exclude>\(.*\)</exclude>.*#\1#p' pom.xml > "$out/excludes"
find src/main/java stubs "$out/generated-sources/r" -name '*.java' | grep -v -F -f <(sed 's#^#/#' "$out/excludes"; echo '//none//') > "$out/files"
javac -nowarn -Xmaxerrs 100000 -proc:none -encoding UTF-8 -d "$out/classes" -cp "$(cat target/cp.txt):target/classes" @"$out/files" 2>&1 | grep -v '^Note:'
# With test class names after the folder, also compiles src/test/java and start/, and runs those tests.
shift || true
[ $# -gt 0 ] || exit 0
mkdir -p "$out/test-classes/com/android/tools"
find src/test/java start -name '*.java' 2>/dev/null > "$out/test-files"
javac -nowarn -proc:none -encoding UTF-8 -d "$out/test-classes" -cp "$out/classes:$(cat target/cp.txt):target/classes" @"$out/test-files" 2>&1 | grep -v '^Note:'
cp -r src/test/resources/. "$out/test-classes/" 2>/dev/null
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.fennolor.fastscreen.phone\n' \
  "$out/resources.apk" "$PWD/src/main/AndroidManifest.xml" > "$out/test-classes/com/android/tools/test_config.properties"
java -Drobolectric.usePreinstrumentedJars=false -cp "$out/test-classes:$out/classes:$(cat target/cp.txt):target/classes" org.junit.runner.JUnitCore "$@"

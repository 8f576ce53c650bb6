#!/usr/bin/env bash
# Compiles the tree into a folder of its own, without touching target/, so that several checks
# can run at once: build/check.sh OUT [TestClass ...]. Needs one `mvn generate-sources` first.
# Writes javac's errors of the whole tree to OUT/errors.txt, then leaves out each file that has an
# error (and so on, until the rest compiles) and lists those in OUT/left-out. With test class
# names (simple names), compiles those tests and start/ against what compiled, and runs them.
set -uo pipefail
cd "$(dirname "$0")/.."
out=${1:?usage: build/check.sh OUT [TestClass ...]}; shift
rm -rf "$out/classes"; mkdir -p "$out/classes"
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
[ -f target/cp-main.txt ] || mvn -q -B dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile=target/cp-main.txt >/dev/null
bash build/prepare.sh . "$out" || exit 1
cp=$(cat target/cp-main.txt):target/classes
sed -n 's#.*<exclude>\(.*\)</exclude>.*#/\1#p' pom.xml > "$out/left-out"
find src/main/java stubs "$out/generated-sources/r" -name '*.java' | sort > "$out/all"
for i in $(seq 1 25); do
  grep -v -F -f <(cat "$out/left-out"; echo '//none//') "$out/all" > "$out/files"
  javac -nowarn -Xmaxerrs 100000 -proc:none -encoding UTF-8 -d "$out/classes" -cp "$cp" @"$out/files" > "$out/javac.txt" 2>&1
  [ $i = 1 ] && cp "$out/javac.txt" "$out/errors.txt"
  bad=$(grep -oE '^[^ :]+\.java(:[0-9]+: error)' "$out/javac.txt" | sed 's/:[0-9]*: error//' | sort -u)
  [ -z "$bad" ] && break
  echo "$bad" >> "$out/left-out"
done
echo "errors in the whole tree: $(grep -c ': error:' "$out/errors.txt") (see $out/errors.txt); files left out: $(grep -c . "$out/left-out") (see $out/left-out)"
[ $# -gt 0 ] || exit 0
rm -rf "$out/test-classes"; mkdir -p "$out/test-classes/com/android/tools"
{ find start -name '*.java' 2>/dev/null; for t in "$@"; do find src/test/java -name "$t.java"; done; } > "$out/test-files"
cp=$(cat target/cp.txt):target/classes
javac -nowarn -proc:none -encoding UTF-8 -sourcepath src/test/java -d "$out/test-classes" -cp "$out/classes:$cp" @"$out/test-files" 2>&1 | grep -v '^Note:'
cp -r src/test/resources/. "$out/test-classes/" 2>/dev/null
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.fennolor.fastscreen.phone\n' \
  "$out/resources.apk" "$PWD/src/main/AndroidManifest.xml" > "$out/test-classes/com/android/tools/test_config.properties"
classes=$(for t in "$@"; do f=$(find src/test/java -name "$t.java" | head -1); echo "$f" | sed 's#src/test/java/##; s#\.java$##; s#/#.#g'; done)
java -Drobolectric.usePreinstrumentedJars=false -Dota.url=http://127.0.0.1:9/ -Dreport.host=http://127.0.0.1:9/ -cp "$out/test-classes:$out/classes:$cp" org.junit.runner.JUnitCore $classes

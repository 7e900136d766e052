#!/bin/bash
# Unpacks the AAR libraries (Maven puts none on a class path), jetifies dagger-android-support, and makes R
# for the app and for every library package with Debian's aapt. Run by the pom in generate-sources.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/aar-jars $T/classes
mkdir -p $T/aar $T/aar-jars $T/classes $T/test-classes $T/generated-sources/r
tools=$(ls $T/tools/*.jar | grep -v android-extensions | tr '\n' :)
support=$(ls $T/aar-files/dagger-android-support-*.aar)
java -cp "$tools" build/Jetify.java "$support" $T/aar/jetified.aar
res=(); pkgs=()
for f in $T/aar-files/*.aar $T/aar-files-test/*.aar; do
    name=$(basename "$f" .aar)
    [ -d $T/aar/$name ] && continue
    src=$f; [ "$f" = "$support" ] && src=$T/aar/jetified.aar
    out=$T/classes; [[ $f == $T/aar-files-test/* ]] && out=$T/test-classes
    unzip -qo "$src" -d $T/aar/$name
    for jar in $T/aar/$name/classes.jar $T/aar/$name/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qo "$jar" -d $out -x 'META-INF/*'
        [ $out = $T/classes ] && cp "$jar" $T/aar-jars/$name-$(basename "$jar")
    done
    if [ $out = $T/classes ] && [ -d $T/aar/$name/res ] && [ -n "$(ls $T/aar/$name/res)" ]; then
        res+=(-S $T/aar/$name/res)
        pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$name/AndroidManifest.xml | head -1))
    fi
done
pkgs+=(com.brirara.android)  # the 3-D Secure SDK reads its own R
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
{ cat $T/jar-classpath.txt; for j in $T/aar-jars/*.jar; do printf ':%s' "$PWD/$j"; done; } > $T/kotlinc-classpath.txt

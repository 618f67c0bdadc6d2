#!/bin/sh
# Unpacks each AAR given onto the class path; aapt makes R.java and the resource apk.
set -e
mkdir -p target/generated-sources/r
for aar in "$@"; do
    dir=target/aar/$(basename "$aar" .aar)
    python3 -m zipfile -e "$aar" "$dir"
    unzip -qo "$dir/classes.jar" -d target/classes
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    -J target/generated-sources/r -F target/resources.ap_ --extra-packages "${packages#:}"

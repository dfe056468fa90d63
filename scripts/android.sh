#!/usr/bin/env bash
# Debian's aapt makes R and the resources file that Robolectric reads; javac can't see into an .aar,
# so each library's classes are unpacked beside the app's. Run by Maven from the project's root.
set -euo pipefail
apk=$1
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/test-classes target/generated-sources/r

# The libraries' classes and jars go to $2, their unpacked aars under target/aar.
unpack() {
    local aar=$1 into=$2 dir
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$into"
    done
    return 0
}

res=() packages=()
for aar in target/aars/*.aar; do
    unpack "$aar" target/classes
    dir=target/aar/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
# Robolectric's own aars (androidx.test) are needed by the tests only.
for aar in target/test-aars/*.aar; do
    [ -f "target/aars/$(basename "$aar")" ] || unpack "$aar" target/test-classes
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" \
    -J target/generated-sources/r -F "$apk" --extra-packages "$extra"

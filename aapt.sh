#!/usr/bin/env bash
# Unpacks the AARs and the PullToRefresh apklib, puts their classes on the class path
# (target/classes, target/test-classes) and runs Debian's aapt to make R for the app and
# for every library package. Run by Maven (exec-maven-plugin) in generate-sources.
# Usage: aapt.sh <basedir> <target> <local-repository>
set -eu
base=$1
target=$2
repo=$3
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_dirs=()
packages=()

unpack_list() { # $1 = list file, $2 = class output folder
    local list=$1 out=$2 aar dir name
    [ -f "$list" ] || return 0
    IFS=: read -r -a files < "$list" || true
    for aar in "${files[@]}"; do
        [ -n "$aar" ] || continue
        # <repo>/group/path/artifact/version/artifact-version.aar -> group.artifact-version
        rel=${aar#"$repo"/}
        version=$(basename "$(dirname "$rel")")
        artifact=$(basename "$(dirname "$(dirname "$rel")")")
        group=$(dirname "$(dirname "$(dirname "$rel")")" | tr / .)
        name=$group.$artifact-$version
        dir=$aars/$name
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -qo "$aar" -d "$dir"
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            unzip -qo "$jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]
        done
        if [ "$out" = "$target/classes" ]; then
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -n 1)" ]; then
                res_dirs+=(-S "$dir/res")
                packages+=("$pkg")
            elif [ -s "$dir/R.txt" ]; then
                packages+=("$pkg")
            fi
        fi
    done
}

unpack_list "$aars/main.list" "$target/classes"
unpack_list "$aars/test.list" "$target/test-classes"

# PullToRefresh comes as an apklib: its Java sources are compiled with the app's (the WebView
# variants aside: they use android.util.FloatMath, which SDK 35 lacks), its res goes to aapt.
ptr=$target/ptr
if [ ! -d "$ptr/src" ]; then
    mkdir -p "$ptr"
    unzip -qo "$repo/com/github/chrisbanes/pulltorefresh/library/2.1.1/library-2.1.1.apklib" -d "$ptr"
    find "$ptr/src" -name 'PullToRefreshWebView*.java' -delete
fi
res_dirs+=(-S "$ptr/res")
packages+=(com.handmark.pulltorefresh.library)

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res_dirs[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

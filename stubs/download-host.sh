#!/bin/sh
# Stand-in for the app's download host, which can't be had here. It serves on this machine, under
# the names that the app asks for: aapt (Debian's), aapt2 (apktool-lib's Linux build, x86_64 only)
# and framework-res.apk (Debian's). The port is download_url's in res/values/strings.xml.
set -e
dir=$(mktemp -d)
ln -s "$(readlink -f /usr/bin/aapt)" "$dir/aapt"
ln -s /usr/share/android-framework-res/framework-res.apk "$dir/framework-res.apk"
if [ "$(uname -m)" = x86_64 ]; then
  unzip -p ~/.m2/repository/org/apktool/apktool-lib/2.11.0/apktool-lib-2.11.0.jar prebuilt/linux/aapt2_64 >"$dir/aapt2"
fi
cd "$dir"
exec python3 -m http.server --bind localhost "${1:-8642}"

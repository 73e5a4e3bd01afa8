#!/bin/sh
# Installs what the Maven build needs besides Maven itself: Debian's aapt and the Android 10
# framework resources that aapt links against (-I). Idempotent; run as root. Debian 12, x86_64 or arm64.
set -e
if command -v aapt >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
apt-get update -q
DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res

#!/usr/bin/env bash
# Stands in for the app's backend: writes <dir>/hosts (every backend host -> 127.0.0.1) and a self-signed keystore and truststore.
set -euo pipefail
dir="${1:?usage: prepare.sh <dir>}"
root="$(cd "$(dirname "$0")/../.." && pwd)"
mkdir -p "$dir"

# The hosts the app calls, plus every *.example host the app's code names (play.google.com is a real host and stays out).
hosts="store.example www.bookshop.example books.example webservices.example service.example api.example
api.bookstore.example www.bookstore.example bookstore.example shop.example webstore.example files.example www.reader.example"
if [ -d "$root/src/main/java" ]; then
  hosts="$hosts $(grep -rhoE 'https?://[A-Za-z0-9.-]+\.example' "$root/src/main/java" | sed -E 's#https?://##' || true)"
fi
hosts="$(echo $hosts | tr ' ' '\n' | sort -u | tr '\n' ' ')"

if [ ! -f "$dir/hosts" ]; then
  { echo "127.0.0.1 localhost"; for h in $hosts; do echo "127.0.0.1 $h"; done; } > "$dir/hosts"
fi

if [ ! -f "$dir/keystore.jks" ]; then
  san="$(for h in $hosts; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1,dns:localhost"
  keytool -genkeypair -noprompt -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=backend stand-in" -ext "SAN=$san" -storetype JKS \
    -keystore "$dir/keystore.jks" -storepass changeit -keypass changeit
  rm -f "$dir/truststore.jks"
fi

if [ ! -f "$dir/truststore.jks" ]; then
  keytool -exportcert -rfc -alias backend -keystore "$dir/keystore.jks" -storepass changeit -file "$dir/backend.crt"
  keytool -importcert -noprompt -alias backend -file "$dir/backend.crt" -storetype JKS \
    -keystore "$dir/truststore.jks" -storepass changeit
fi

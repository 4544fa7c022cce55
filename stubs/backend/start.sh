#!/usr/bin/env bash
# Stands in for the app's backend: prepares target/backend, compiles the stand-in and runs it in the foreground (port 443, or $1).
set -euo pipefail
cd "$(dirname "$0")/../.."
bash stubs/backend/prepare.sh target/backend
rm -rf target/backend/classes
javac -d target/backend/classes stubs/backend/java/backend/*.java
exec java -Djava.awt.headless=true -cp target/backend/classes backend.BackendServer "$@"

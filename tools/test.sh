#!/usr/bin/env bash
# Builds the app and runs its tests under Robolectric: the AAR step, then Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
python3 tools/aars.py
mvn -B -ntp test "$@"

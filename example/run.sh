#!/usr/bin/env bash
# Starts the SDK in its example host app under Robolectric, with the input files given.
# usage: bash example/run.sh [input files...]   e.g. bash example/run.sh example/input/visit.json
set -euo pipefail
cd "$(dirname "$0")/.."
inputs=()
for f in "$@"; do inputs+=("$(realpath "$f")"); done
bash build/aars.sh >/dev/null
mvn -B -q -Pexample test -Dexample.inputs="${inputs[*]:-}" -Dsurefire.failIfNoSpecifiedTests=false

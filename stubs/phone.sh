#!/usr/bin/env bash
# Starts the program as a phone would, under Robolectric (stubs/host/host/Phone.java), with the
# commands of the file given, or of standard input when none is.
set -euo pipefail
cd "$(dirname "$0")/.."
commands=${1:-}
if [ -z "$commands" ]; then
  commands=$(mktemp)
  cat > "$commands"
fi
mvn -q -B test -Dtest=Phone -Dsurefire.failIfNoSpecifiedTests=false -Dphone.commands="$(realpath "$commands")"

#!/usr/bin/env bash
# Start the Eclipse 4.27 workbench with the plug-ins: ./run-ide.sh [workspace (default ./ws)] [more Eclipse args, e.g. -console]
# Builds the runtime (host/target/eclipse) first when it is missing or older than a source; uses Xvfb when there is
# no DISPLAY. The console log (-consoleLog) goes to stdout. Stop it with Ctrl-C or by killing this script's PID.
set -euo pipefail
WS=$(realpath -m "${1:-ws}"); shift || true
cd "$(dirname "$0")"
ECL=$PWD/host/target/eclipse INI=host/target/eclipse/configuration/config.ini
NEWER=missing
[ -f "$INI" ] && NEWER=$(find . \( -name target -o -name .git -o -path "./${WS#"$PWD"/}" \) -prune -o -type f \
  \( -name pom.xml -o -path '*/src/*' -o -path './host/*' \) -newer "$INI" -print -quit)
if [ -n "$NEWER" ]; then
  echo "run-ide: building the plug-ins and the runtime (mvn -B -q install -DskipTests)"
  mvn -B -q install -DskipTests
fi
XVFB= JPID=
stop() {
  if [ -n "$JPID" ]; then kill "$JPID" 2>/dev/null || true; wait "$JPID" 2>/dev/null || true; fi
  if [ -n "$XVFB" ]; then kill "$XVFB" 2>/dev/null || true; fi
}
trap stop EXIT
trap 'exit 143' TERM INT
if [ -z "${DISPLAY:-}" ]; then
  FD=$(mktemp); Xvfb -displayfd 3 -screen 0 1920x1080x24 -nolisten tcp 3>"$FD" >/dev/null 2>&1 & XVFB=$!
  for i in $(seq 50); do [ -s "$FD" ] && break; sleep 0.2; done
  export DISPLAY=:$(head -1 "$FD"); rm -f "$FD"
  echo "run-ide: Xvfb on $DISPLAY"
fi
export NO_AT_BRIDGE=1 GDK_BACKEND=x11
"${JAVA:-java}" --add-modules=ALL-SYSTEM -Xmx1g -Dosgi.requiredJavaVersion=17 -jar "$ECL/launcher.jar" \
  -application org.eclipse.ui.ide.workbench -data "$WS" -configuration "$ECL/configuration" -consoleLog -clean "$@" <&0 &
JPID=$!
wait "$JPID"

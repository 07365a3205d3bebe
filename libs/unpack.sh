#!/usr/bin/env bash
# Unpacks each AAR copied to target/deps into target/aars/<name>/ and its classes.jar (and each plain
# jar beside it) into target/classes, so that this module's jar carries their classes.
set -euo pipefail
cd target
rm -rf aars && mkdir -p aars classes
for f in deps/*; do
    name=$(basename "$f")
    case "$name" in
        *.aar)
            mkdir -p "aars/${name%.aar}"
            (cd "aars/${name%.aar}" && unzip -q -o "../../$f")
            [ -f "aars/${name%.aar}/classes.jar" ] && (cd classes && unzip -q -o "../aars/${name%.aar}/classes.jar")
            ;;
        *.jar)
            (cd classes && unzip -q -o "../$f")
            ;;
    esac
done
rm -rf classes/META-INF

#!/bin/bash
# Runs the given test classes in a build folder of its own, with the backend stand-in on a port of its own:
#   build/test.sh NAME TestClass[,OtherTest]   (log: /tmp/test-NAME/log.txt)
cd "$(dirname "$0")/.."
name=$1; d=/tmp/test-$name; mkdir -p $d
port=$((20000 + $(echo -n "$name" | cksum | cut -c1-4) % 9000))
mvn -B -o test -Dbuild.dir=$d/target -Dtest="$2" -Dsurefire.failIfNoSpecifiedTests=false -Dtest.server.port=$port > $d/log.txt 2>&1; rc=$?
grep -E '(\[java\] .*error:|\[javac\].*error|\[exec\].*error|Tests run:|FAIL|expected|Exception:)' $d/log.txt | head -60
echo "rc=$rc (full log: $d/log.txt)"
exit $rc

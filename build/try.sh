#!/bin/bash
# Compiles only the sources under the given paths (with stubs/ unless --no-stubs), in a build folder of its own,
# so that a part can be checked before it joins the main build:  build/try.sh [--no-stubs] NAME PATH...
# Output: /tmp/try-NAME/log.txt (the compiler's errors).
cd "$(dirname "$0")/.."
stubs=1; [ "$1" = --no-stubs ] && { stubs=0; shift; }
name=$1; shift
d=/tmp/try-$name; mkdir -p $d
find src/main/java stubs -name '*.java' -o -name '*.kt' 2>/dev/null | sort > $d/all.txt
printf '%s\n' "$@" > $d/keep.txt
[ $stubs = 1 ] && echo stubs/ >> $d/keep.txt
grep -v -F -f $d/keep.txt $d/all.txt > $d/excluded.txt
mvn -B -o compile -Dbuild.dir=$d/target -Dexcluded.list=$d/excluded.txt > $d/log.txt 2>&1; rc=$?
grep -E '(error:|ERROR|\[java\] e:|\[javac\].*error)' $d/log.txt | grep -v '^\[ERROR\] *$' | head -200
echo "rc=$rc (full log: $d/log.txt)"
exit $rc

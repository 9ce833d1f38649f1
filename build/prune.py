#!/usr/bin/env python3
"""Finds the sources that compile: compiles, adds each file with an error to build/excluded.txt, and repeats until the
build compiles.  python3 build/prune.py [--reset]   (--reset starts from an empty list)"""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
listing = os.path.join(root, "build", "excluded.txt")
work = "/tmp/prune"
os.makedirs(work, exist_ok=True)
if "--reset" in sys.argv:
    open(listing, "w").close()
while True:
    excluded = set(l.strip() for l in open(listing) if l.strip())
    log = subprocess.run(["mvn", "-B", "-o", "compile", "-Dbuild.dir=" + work + "/target"], cwd=root,
                         capture_output=True, text=True).stdout
    open(work + "/log.txt", "w").write(log)
    bad = set()
    for m in re.finditer(r"\[(?:java|javac)\] (\S+?\.(?:kt|java)):\d+(?::\d+)?: error", log):
        path = os.path.relpath(m.group(1), root) if m.group(1).startswith("/") else m.group(1)
        if not path.startswith(("target", "..")):
            bad.add(path)
    if "BUILD SUCCESS" in log:
        print("compiles; %d files left out" % len(excluded))
        break
    if not bad - excluded:
        print("build fails with no file to leave out; see %s/log.txt" % work)
        sys.exit(1)
    print("leaving out %d more" % len(bad - excluded))
    with open(listing, "w") as f:
        f.write("".join(p + "\n" for p in sorted(excluded | bad)))

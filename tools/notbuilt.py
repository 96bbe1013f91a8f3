#!/usr/bin/env python3
"""Keeps sources-not-built.txt honest: compiles (offline), adds every source file that has an error
to the list, and repeats until the build compiles. To see what a change brought into the build, empty
the list (or drop lines from it) first. Usage: python3 tools/notbuilt.py [project dir] [--once]"""
import os, re, shutil, subprocess, sys
root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 and not sys.argv[1].startswith("--") else ".")
once = "--once" in sys.argv
listf = os.path.join(root, "sources-not-built.txt")
pat = re.compile(r"(?:file://)?%s/target/sources/([^\s:]+\.(?:kt|java))" % re.escape(root))
for rnd in range(60):
    # classes left from an earlier build would resolve references that the sources no longer hold
    shutil.rmtree(os.path.join(root, "target", "classes"), ignore_errors=True)
    p = subprocess.run(["mvn", "-B", "-ntp", "-o", "compile"], cwd=root, capture_output=True, text=True)
    out = p.stdout + p.stderr
    open(os.path.join(root, "target", "notbuilt-last.log"), "w").write(out)
    if p.returncode == 0:
        print("compiles after round", rnd); break
    bad = set()
    for line in out.splitlines():
        if line.startswith("[ERROR]") or line.startswith("e: "):
            m = pat.search(line)
            if m: bad.add("src/main/java/" + m.group(1))
    if not bad:
        print(out[-3000:]); sys.exit("no file errors found")
    cur = set(l.strip() for l in open(listf) if l.strip())
    cur |= bad
    open(listf, "w").write("\n".join(sorted(cur)) + "\n")
    print("round", rnd, "added", len(bad), "total", len(cur), flush=True)
    if once: break

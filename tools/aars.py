#!/usr/bin/env python3
"""Runs before Maven. Maven puts no AAR on a class path, and most AndroidX/Google POMs name their
AAR dependencies as plain jars. This step resolves the project, fetches each artifact that has no
jar as an .aar, and writes the AAR's classes.jar (with its libs/*.jar) as A-V.jar beside it in the
local repository. It also installs tools/aar-handler, the build extension for <type>aar</type>."""
import os, re, subprocess, sys, tempfile, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
# jars on the registry that hold no classes: their AAR holds them
FORCE_AAR = ["com.github.bumptech.glide:compose:1.0.0-beta01", "com.github.bumptech.glide:ktx:1.0.0-beta01"]
MISSING = re.compile(r"([A-Za-z0-9_.\-]+):([A-Za-z0-9_.\-]+):(?:jar|aar):([A-Za-z0-9_.\-]+)")


def mvn(args, cwd):
    p = subprocess.run(["mvn", "-B", "-ntp"] + args, cwd=cwd, capture_output=True, text=True)
    return p.returncode, p.stdout + p.stderr


def art_dir(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v)


def missing_artifacts():
    code, out = mvn(["dependency:resolve", "-DincludeScope=test"], ROOT)
    if code == 0:
        return set()
    found = set()
    for line in out.splitlines():
        if "could not be resolved:" in line:
            found.update(MISSING.findall(line.split("could not be resolved:", 1)[1]))
        elif "was not found in" in line and "Could not resolve dependencies" in line:
            found.update(MISSING.findall(line.split("was not found in", 1)[0].rsplit(": ", 1)[-1]))
    if not found:
        sys.stdout.write(out[-4000:])
        sys.exit("aars.py: dependency resolution failed for another reason")
    return found


def fetch_aars(arts):
    """Fetches the AARs; an artifact with neither jar nor AAR (a Kotlin multiplatform root that only
    names its Android variant) gets an empty jar, as Gradle would take no file from it."""
    arts = set(arts)
    while arts:
        failed = try_fetch(arts)
        if not failed:
            return arts
        for g, a, v in failed:
            print("aars.py: no jar or AAR, empty jar for %s:%s:%s" % (g, a, v))
            d = art_dir(g, a, v)
            os.makedirs(d, exist_ok=True)
            with zipfile.ZipFile(os.path.join(d, "%s-%s.jar" % (a, v)), "w") as z:
                z.writestr("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n")
        arts -= failed
    return arts


def try_fetch(arts):
    work = tempfile.mkdtemp(prefix="aar-fetch")
    deps = "".join(
        "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>aar</type>"
        "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
        % art for art in sorted(arts))
    with open(os.path.join(work, "pom.xml"), "w") as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                "<groupId>fetch</groupId><artifactId>fetch</artifactId><version>1</version>"
                "<dependencies>%s</dependencies></project>" % deps)
    code, out = mvn(["dependency:resolve"], work)
    if code == 0:
        return set()
    failed = set()
    for line in out.splitlines():
        if "Could not resolve dependencies for project fetch:fetch:jar:1:" in line:
            failed.update(MISSING.findall(line.split("fetch:fetch:jar:1:", 1)[1]))
    if not failed:
        sys.stdout.write(out[-4000:])
        sys.exit("aars.py: could not fetch the AARs")
    return failed


def write_classes_jar(g, a, v):
    d = art_dir(g, a, v)
    aar = os.path.join(d, "%s-%s.aar" % (a, v))
    jar = os.path.join(d, "%s-%s.jar" % (a, v))
    seen = set()
    with zipfile.ZipFile(aar) as z, zipfile.ZipFile(jar + ".tmp", "w", zipfile.ZIP_DEFLATED) as out:
        inner = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for name in inner:
            with z.open(name) as raw:
                data = raw.read()
            tmp = jar + ".inner"
            with open(tmp, "wb") as f:
                f.write(data)
            with zipfile.ZipFile(tmp) as ij:
                for e in ij.infolist():
                    if e.filename in seen or e.is_dir():
                        continue
                    seen.add(e.filename)
                    out.writestr(e, ij.read(e.filename))
            os.remove(tmp)
    os.replace(jar + ".tmp", jar)
    for n in os.listdir(d):
        if n.endswith(".lastUpdated"):
            os.remove(os.path.join(d, n))


def main():
    if not os.path.exists(art_dir("chat.ometv.dating.build", "aar-handler", "1")):
        code, out = mvn(["-q", "install"], os.path.join(ROOT, "tools", "aar-handler"))
        if code != 0:
            sys.stdout.write(out)
            sys.exit("aars.py: could not install tools/aar-handler")
    forced = []
    for coord in FORCE_AAR:
        g, a, v = coord.split(":")
        if not os.path.exists(os.path.join(art_dir(g, a, v), "%s-%s.aar" % (a, v))):
            forced.append((g, a, v))
    if forced:
        for art in fetch_aars(forced):
            write_classes_jar(*art)
    for round_no in range(1, 8):
        arts = missing_artifacts()
        if not arts:
            print("aars.py: all dependencies resolve (round %d)" % round_no)
            return
        print("aars.py: round %d, %d AARs" % (round_no, len(arts)))
        for art in fetch_aars(arts):
            write_classes_jar(*art)
    sys.exit("aars.py: dependencies still missing")


if __name__ == "__main__":
    main()

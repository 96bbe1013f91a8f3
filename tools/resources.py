#!/usr/bin/env python3
"""Maven's generate-sources step (exec-maven-plugin), given the class path as its arguments.
1. target/sources: src/main/java without the files listed in sources-not-built.txt.
2. The res, manifest and R.txt of each AAR on the class path, extracted to target/aars, their res
   rewritten so that Debian's aapt (framework API 29) takes them.
3. The merged manifest: src/main/AndroidManifest.xml plus the libraries' components.
4. aapt: R.java for the app and each library package, and the resources APK Robolectric loads,
   named in com/android/tools/test_config.properties on the test class path."""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
PACKAGE = "chat.ometv.dating"
# packages of libraries that no registry serves, whose R the code reads: aapt writes them from the app's res
EXTRA_PACKAGES = ["utils.chat.flags"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "http://schemas.android.com/apk/res/android"
LSTAR = "0x01010647"


def filtered_sources():
    listed = set()
    with open(os.path.join(ROOT, "sources-not-built.txt")) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                listed.add(line)
    src = os.path.join(ROOT, "src", "main", "java")
    out = os.path.join(TARGET, "sources")
    shutil.rmtree(out, ignore_errors=True)
    for d, _, files in os.walk(src):
        for n in files:
            path = os.path.join(d, n)
            rel = os.path.relpath(path, ROOT)
            if rel in listed:
                continue
            dest = os.path.join(out, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(path, dest)


def framework_resources():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x[0-9a-f]+ android:(\w+)/([\w.]+):", out))


def aar_of(jar):
    aar = jar[:-4] + ".aar"
    return aar if jar.endswith(".jar") and os.path.exists(aar) else None


def extract_aars(classpath):
    libs = []
    base = os.path.join(TARGET, "aars")
    for jar in classpath:
        aar = aar_of(jar)
        if not aar:
            continue
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(base, name)
        stamp = os.path.join(dest, ".stamp")
        if not os.path.exists(stamp):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                for n in z.namelist():
                    if n.startswith(("res/", "assets/")) or n in ("AndroidManifest.xml", "R.txt"):
                        z.extract(n, dest)
            open(stamp, "w").close()
        manifest = os.path.join(dest, "AndroidManifest.xml")
        pkg = None
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            pkg = m.group(1) if m else None
        libs.append((name, dest, pkg))
    return libs


class Rewriter:
    """Makes newer library res readable for aapt 0.2 without losing an R field."""

    def __init__(self, framework):
        self.framework = framework
        self.macros = {}
        self.fractions = set()

    def known(self, kind, name):
        return (kind, name) in self.framework

    def collect_macros(self, res):
        for d, _, files in os.walk(res):
            for n in files:
                if n.endswith(".xml") and os.path.basename(d).startswith("values"):
                    text = open(os.path.join(d, n), encoding="utf-8").read()
                    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                        self.macros[m.group(1)] = m.group(2).strip()
                    self.fractions.update(re.findall(r'<dimen name="([^"]+)">[0-9.]+%</dimen>', text))

    def macro(self, text):
        text = re.sub(r"@dimen/([\w.]+)", lambda m: "@fraction/" + m.group(1) if m.group(1) in self.fractions else m.group(0), text)
        for _ in range(5):
            new = re.sub(r"@macro/([\w.]+)", lambda m: self.macros.get(m.group(1), m.group(0)), text)
            if new == text:
                break
            text = new
        return text

    def android_refs(self, text):
        def ref(m):
            kind, name = m.group(2), m.group(3)
            if self.known(kind, name):
                return m.group(0)
            if kind == "color":
                return "#FF808080"
            if kind == "dimen":
                return "0dp"
            return m.group(0)
        return re.sub(r"([@?])android:(\w+)/([\w.]+)", ref, text)

    def values(self, text):
        text = re.sub(r'<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
        text = self.macro(text)
        text = re.sub(r"<id name=", '<item type="id" name=', text)
        text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)

        def styleable_attr(m):
            name = m.group(1)
            if not self.known("attr", name):
                return ""
            return re.sub(r'\s+format="[^"]*"', "", m.group(0))
        text = re.sub(r'<attr\b[^>]*?name="android:(\w+)"[^>]*?/>', styleable_attr, text)
        text = re.sub(r'<attr\b[^>]*?name="android:(\w+)"(?:[^>/]|/(?!>))*>.*?</attr>',
                      lambda m: "" if not self.known("attr", m.group(1)) else m.group(0), text, flags=re.S)
        text = re.sub(r'<item name="android:(\w+)"[^>]*?(?:/>|>.*?</item>)',
                      lambda m: "" if not self.known("attr", m.group(1)) else m.group(0), text, flags=re.S)
        text = re.sub(r'<public [^>]*/>', "", text)
        return self.android_refs(text)

    def xml(self, text):
        text = self.macro(text)
        text = re.sub(r'\s+android:(\w+)="[^"]*"',
                      lambda m: m.group(0) if self.known("attr", m.group(1)) else "", text)
        text = re.sub(r'="@id/', '="@+id/', text)
        return self.android_refs(text)

    def copy(self, src, dest):
        self.collect_macros(src)
        for d, _, files in os.walk(src):
            folder = os.path.basename(d)
            for n in files:
                path = os.path.join(d, n)
                out = os.path.join(dest, os.path.relpath(path, src))
                os.makedirs(os.path.dirname(out), exist_ok=True)
                if not n.endswith(".xml"):
                    shutil.copy2(path, out)
                    continue
                text = open(path, encoding="utf-8").read()
                text = self.values(text) if folder.startswith("values") else self.xml(text)
                with open(out, "w", encoding="utf-8") as f:
                    f.write(text)


def merge_components(body):
    """One element per component name, as the manifest merger does: the meta-data of later
    declarations (e.g. each Firebase library's registrar on ComponentDiscoveryService) join the first."""
    ns = "http://schemas.android.com/apk/res/android"
    ET.register_namespace("android", ns)
    root = ET.fromstring('<r xmlns:android="%s">%s</r>' % (ns, body))
    first = {}
    for el in list(root):
        key = (el.tag, el.get("{%s}name" % ns))
        if key not in first:
            first[key] = el
            continue
        have = {m.get("{%s}name" % ns) for m in first[key]}
        for child in el:
            if child.tag != "meta-data" or child.get("{%s}name" % ns) not in have:
                first[key].append(child)
        root.remove(el)
    return "".join(ET.tostring(el, encoding="unicode") for el in root)


def merged_manifest(libs):
    text = open(os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), encoding="utf-8").read()
    parts, perms = [], []
    for _, dest, _ in libs:
        path = os.path.join(dest, "AndroidManifest.xml")
        if not os.path.exists(path):
            continue
        lib = open(path, encoding="utf-8").read().replace("${applicationId}", PACKAGE)
        app = re.search(r"<application[^>]*?(?:/>|>(.*?)</application>)", lib, re.S)
        if app and app.group(1):
            body = re.sub(r"<!--.*?-->", "", app.group(1), flags=re.S)
            body = re.sub(r'\s+tools:\w+="[^"]*"', "", body)
            parts.append(body)
        perms += re.findall(r"<uses-permission[^>]*/>", re.sub(r'\s+tools:\w+="[^"]*"', "", lib))
    rewriter = Rewriter(FRAMEWORK_SET)
    body = merge_components(rewriter.xml("\n".join(parts)))
    text = re.sub(r'\s+tools:\w+="[^"]*"', "", text)
    text = text.replace("</application>", body + "\n    </application>", 1)
    own = set(re.findall(r'android:name="([^"]+)"', "".join(re.findall(r"<uses-permission[^>]*/>", text))))
    extra = []
    for p in perms:
        m = re.search(r'android:name="([^"]+)"', p)
        if m and m.group(1) not in own:
            own.add(m.group(1))
            extra.append(re.sub(r'\s+android:maxSdkVersion="[^"]*"', "", p))
    text = text.replace("<application", "\n    ".join(extra) + "\n    <application", 1)
    text = text.replace("${applicationId}", PACKAGE)
    out = os.path.join(TARGET, "AndroidManifest.xml")
    with open(out, "w", encoding="utf-8") as f:
        f.write(text)
    return out


def add_lstar(text):
    """Puts android:lStar (dropped with the API-30+ attributes) back into ColorStateListItem, in
    its sorted place, with the index that androidx.core reads."""
    m = re.search(r"(public static final int\[\] ColorStateListItem\s*=\s*\{)([^}]*)(\};)", text)
    if not m:
        return text
    ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
    at = sum(1 for i in ids if i < int(LSTAR, 16))
    ids.insert(at, int(LSTAR, 16))
    text = text[:m.start(2)] + "\n            " + ", ".join("0x%08x" % i for i in ids) + "\n        " + text[m.end(2):]

    def shift(f):
        index = int(f.group(2))
        return "%s%d;" % (f.group(1), index + 1 if index >= at else index)
    text = re.sub(r"(public static (?:final )?int ColorStateListItem_\w+\s*=\s*)(\d+);", shift, text)
    return text.replace("public static final int[] ColorStateListItem",
                        "public static int ColorStateListItem_android_lStar = %d;\n        "
                        "public static final int[] ColorStateListItem" % at, 1)


def strip_r(gen):
    for d, _, files in os.walk(gen):
        for n in files:
            if n != "R.java":
                continue
            path = os.path.join(d, n)
            text = open(path, encoding="utf-8").read()
            text = re.sub(r"/\*\*.*?\*/\s*", "", text, flags=re.S)
            if "ColorStateListItem_android_lStar" not in text:
                text = add_lstar(text)
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)


def main():
    global FRAMEWORK_SET
    classpath = [p for a in sys.argv[1:] for p in a.split(os.pathsep) if p]
    filtered_sources()
    FRAMEWORK_SET = framework_resources()
    libs = extract_aars(classpath)
    res_dirs = [os.path.join(ROOT, "src", "main", "res")]
    asset_dirs = [os.path.join(ROOT, "src", "main", "assets")]
    packages = list(EXTRA_PACKAGES)
    rewritten = os.path.join(TARGET, "aar-res")
    shutil.rmtree(rewritten, ignore_errors=True)
    for name, dest, pkg in libs:
        if pkg and os.path.exists(os.path.join(dest, "R.txt")) and pkg != PACKAGE:
            packages.append(pkg)
        if os.path.isdir(os.path.join(dest, "res")) and os.listdir(os.path.join(dest, "res")):
            out = os.path.join(rewritten, name)
            Rewriter(FRAMEWORK_SET).copy(os.path.join(dest, "res"), out)
            res_dirs.append(out)
        if os.path.isdir(os.path.join(dest, "assets")):
            asset_dirs.append(os.path.join(dest, "assets"))
    manifest = merged_manifest(libs)
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id", "-M", manifest,
           "-I", FRAMEWORK, "-J", gen, "-F", apk, "--custom-package", PACKAGE]
    if packages:
        cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
    for d in res_dirs:
        if os.path.isdir(d):
            cmd += ["-S", d]
    assets = os.path.join(TARGET, "assets")
    shutil.rmtree(assets, ignore_errors=True)
    for d in asset_dirs:
        if os.path.isdir(d):
            shutil.copytree(d, assets, dirs_exist_ok=True)
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode != 0:
        sys.stderr.write(p.stdout[-20000:] + p.stderr[-20000:])
        sys.exit("resources.py: aapt failed")
    strip_r(gen)
    conf = os.path.join(TARGET, "generated-test-resources", "com", "android", "tools")
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, PACKAGE))


if __name__ == "__main__":
    main()

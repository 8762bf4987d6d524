#!/usr/bin/env python3
"""Puts the AAR libraries on the class paths and links the resources with Debian's aapt.

Usage: android_prepare.py <target dir> <android-all jar>
- each AAR in target/aars is unpacked; its classes.jar (and libs/*.jar) go into target/classes
  (test-only AARs into target/test-classes), keeping META-INF for Kotlin's module files;
- src/main/res and every AAR's res are linked into target/resources.ap_ with R.java and R.txt;
- one R class per library package is written from that library's R.txt with the app's final ids,
  and all R classes are compiled straight into target/classes;
- Robolectric's test_config.properties points at the manifest and the linked resources.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

target, android_jar = os.path.abspath(sys.argv[1]), sys.argv[2]
root = os.path.dirname(target)
APP = "com.alvilio.diary"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
unpacked = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
main_aars = {os.path.basename(p) for p in glob.glob(os.path.join(target, "aars-main", "*.aar"))}


def extract_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        z.extractall(dest)


def fix_res(res):
    """aapt 1 rejects three forms that newer AAR res use."""
    for path in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r"\1", new)
        new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
        if "/layout" in path:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


libs = []  # (package, R.txt, res dir)
for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        res = os.path.join(out, "res")
        if os.path.isdir(res):
            fix_res(res)
    dest = classes if os.path.basename(aar) in main_aars else test_classes
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.isfile(jar):
            extract_jar(jar, dest)
    manifest = os.path.join(out, "AndroidManifest.xml")
    if dest is classes and os.path.isfile(manifest):
        package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        res = os.path.join(out, "res")
        libs.append((package, os.path.join(out, "R.txt"), res if os.path.isdir(res) and os.listdir(res) else None))

gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
symbols = os.path.join(target, "rtxt")
os.makedirs(symbols, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(root, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
       "-S", os.path.join(root, "src/main/res")]
for _, _, res in libs:
    if res:
        cmd += ["-S", res]
assets = os.path.join(root, "src/main/assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-J", gen, "--output-text-symbols", symbols, "-F", os.path.join(target, "resources.ap_")]
subprocess.run(cmd, check=True)

values = {}
with open(os.path.join(symbols, "R.txt"), encoding="utf-8") as f:
    for line in f:
        kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
        values[(rtype, name)] = (kind, value)

done = {APP}
for package, rtxt, _ in libs:
    if package in done or not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0:
        continue
    done.add(package)
    types = {}
    with open(rtxt, encoding="utf-8") as f:
        for line in f:
            kind, rtype, name, _ = line.rstrip("\n").split(" ", 3)
            if (rtype, name) in values:
                types.setdefault(rtype, []).append((name,) + values[(rtype, name)])
    body = []
    for rtype, fields in sorted(types.items()):
        body.append("  public static final class %s {" % rtype)
        for name, kind, value in fields:
            if kind == "int[]":
                body.append("    public static final int[] %s = %s;" % (name, value))
            else:
                body.append("    public static final int %s = %s;" % (name, value))
        body.append("  }")
    pdir = os.path.join(gen, *package.split("."))
    os.makedirs(pdir, exist_ok=True)
    with open(os.path.join(pdir, "R.java"), "w", encoding="utf-8") as f:
        f.write("package %s;\npublic final class R {\n%s\n}\n" % (package, "\n".join(body)))

sources = glob.glob(os.path.join(gen, "**", "*.java"), recursive=True)
subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "--release", "17", "-cp", android_jar,
                "-d", classes] + sources, check=True)

config = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n" % (
        os.path.join(root, "src/main/AndroidManifest.xml"), os.path.join(target, "resources.ap_"), APP))

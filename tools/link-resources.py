#!/usr/bin/env python3
"""Puts the Android libraries (AARs) on the class path and links the app's resources.

Run by Maven in generate-sources: link-resources.py <project dir> <framework-res.apk>
- each AAR in target/aars/main: its classes go to target/classes, its res/ joins the link;
- each AAR in target/aars/test: its classes go to target/test-classes;
- aapt links src/main/res over the libraries' res/, writes R for the app and every library
  into target/generated-sources/r and the resources into target/app-resources.apk,
  which src/test/resources/com/android/tools/test_config.properties hands to Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

project, framework = sys.argv[1], sys.argv[2]
target = os.path.join(project, "target")
exploded = os.path.join(target, "aars", "exploded")


def unpack_classes(aar, into):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for name in jars:
            with z.open(name) as f, zipfile.ZipFile(f) as jar:
                for entry in jar.namelist():
                    if entry.endswith(".class"):
                        jar.extract(entry, into)


def explode(aar):
    out = os.path.join(exploded, os.path.basename(aar)[:-4])
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out, [n for n in z.namelist() if n == "AndroidManifest.xml" or n.startswith("res/")])
    res = os.path.join(out, "res")
    # What newer aapt takes and aapt v1 refuses, said the way aapt v1 takes it: <id name="x"/> is
    # <item type="id" name="x"/>, a framework attribute is used without a format, and an id
    # that a layout names before any file defines it is defined there.
    for root, _, files in os.walk(res):
        folder = os.path.basename(root)
        for name in files:
            path = os.path.join(root, name)
            if not name.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            if folder.startswith("values"):
                fixed = re.sub(r"<id(\s)", r'<item type="id"\1', text).replace("</id>", "</item>")
                fixed = re.sub(r'(<attr) format="[^"]*" (name="android:)', r"\1 \2", fixed)
            elif folder.startswith("layout"):
                fixed = text.replace('"@id/', '"@+id/')
            else:
                continue
            if fixed != text:
                open(path, "w", encoding="utf-8").write(fixed)
    package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()).group(1)
    return package, res if os.path.isdir(res) else None


def aars(kind):
    folder = os.path.join(target, "aars", kind)
    return sorted(os.path.join(folder, n) for n in os.listdir(folder) if n.endswith(".aar")) if os.path.isdir(folder) else []


packages, res_dirs = [], []
for aar in aars("main"):
    unpack_classes(aar, os.path.join(target, "classes"))
    package, res = explode(aar)
    packages.append(package)
    if res:
        res_dirs.append(res)
for aar in aars("test"):
    unpack_classes(aar, os.path.join(target, "test-classes"))

generated = os.path.join(target, "generated-sources", "r")
shutil.rmtree(generated, ignore_errors=True)
os.makedirs(generated)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(project, "src", "main", "AndroidManifest.xml"),
           "-I", framework, "-J", generated, "-F", os.path.join(target, "app-resources.apk"),
           "--extra-packages", ":".join(sorted(set(packages)))]
for res in [os.path.join(project, "src", "main", "res")] + res_dirs:
    command += ["-S", res]
assets = os.path.join(project, "src", "main", "assets")
if os.path.isdir(assets):
    command += ["-A", assets]
subprocess.run(command, check=True)

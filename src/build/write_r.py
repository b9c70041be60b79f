#!/usr/bin/env python3
"""Writes the R classes from aapt2's symbol tables, as the Android build does.
Usage: write_r.py FINAL_R.txt APP_R.txt APP_PACKAGES AAR_DIR OUT_DIR
Each package in APP_PACKAGES (':'-separated) gets the app's own symbols (APP_R.txt); each library
unpacked under AAR_DIR (with its AndroidManifest.xml and R.txt) gets the symbols its R.txt names.
Every value is taken from FINAL_R.txt, the table of the resources.ap_ that runs."""
import os, re, sys

def table(path):
    t = {}
    for line in open(path):
        m = re.match(r'(int(?:\[\])?) (\w+) (\w+) (.*)', line.strip())
        if m: t[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
    return t

def write(package, names, final, out):
    types = {}
    for key in names:
        if key in final: types.setdefault(key[0], []).append(key)
    d = os.path.join(out, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('/* Generated from the aapt2 symbol tables. */\npackage %s;\n\npublic final class R {\n' % package)
        for t in sorted(types):
            f.write('  public static final class %s {\n' % t)
            for key in sorted(types[t]):
                kind, value = final[key]
                f.write('    public static final %s %s = %s;\n' % (kind, key[1], value))
            f.write('  }\n')
        f.write('}\n')

final_r, app_r, app_packages, aar_dir, out = sys.argv[1:6]
final = table(final_r)
app = table(app_r)
app_packages = app_packages.split(':')
for package in app_packages:
    write(package, app, final, out)
for lib in sorted(os.listdir(aar_dir)):
    manifest, symbols = os.path.join(aar_dir, lib, 'AndroidManifest.xml'), os.path.join(aar_dir, lib, 'R.txt')
    if os.path.exists(manifest) and os.path.exists(symbols) and os.path.getsize(symbols):
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        if package not in app_packages:
            write(package, table(symbols), final, out)

"""Readies one unpacked AAR's res/ for aapt v1: expands aapt2's <macro> resources and declares ids."""
import os, re, sys
res = sys.argv[1]
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
macros = {}
for path in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()):
        macros[name] = value.strip()
if macros:
    for path in files:
        text = open(path, encoding='utf-8').read()
        fixed = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
        for _ in range(3):
            fixed = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), fixed)
        if fixed != text:
            open(path, 'w', encoding='utf-8').write(fixed)
# aapt v1 does not resolve @id/x ahead of the @+id/x that makes it in a layout: declare each id first
ids = sorted(set(i for path in files for i in re.findall(r'@\+id/([\w.]+)', open(path, encoding='utf-8').read())))
if ids and os.path.isdir(os.path.join(res, 'values')):
    with open(os.path.join(res, 'values', 'aapt1_ids.xml'), 'w', encoding='utf-8') as f:
        f.write('<resources>\n' + ''.join(f'<item type="id" name="{i}"/>\n' for i in ids) + '</resources>\n')
# framework-res.apk is API 29: a newer framework attr in a styleable becomes a local attr whose R field
# keeps its name (X_android_lStar); uses of it in XML are dropped
NEWER = ['lStar']
for path in files:
    text = open(path, encoding='utf-8').read()
    fixed = text
    for attr in NEWER:
        fixed = re.sub(r'<attr name="android:%s"\s*/>' % attr, '<attr name="android_%s" format="float"/>' % attr, fixed)
        fixed = re.sub(r'\s+android:%s="[^"]*"' % attr, '', fixed)
    if fixed != text:
        open(path, 'w', encoding='utf-8').write(fixed)

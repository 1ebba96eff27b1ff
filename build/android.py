#!/usr/bin/env python3
"""Build step before javac (Maven's generate-sources): unpack the AARs onto the class paths, rewrite
their resources for Debian's aapt 1, link all resources into <target>/resources.ap_ with R classes,
build the native library and write Robolectric's test config.
Usage: android.py <project dir> <java home> <build dir>"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, java_home, t = os.path.abspath(sys.argv[1]), sys.argv[2], os.path.abspath(sys.argv[3])
main_aars = {os.path.basename(p) for p in glob.glob(f'{t}/aar-main/*.aar')}
packages, res_dirs = [], []

def rewrite(res):
    for path in glob.glob(f'{res}/*/*.xml'):
        s = open(path, encoding='utf-8').read()
        folder = os.path.basename(os.path.dirname(path))
        if folder.startswith('values'):
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
            def styleable(m):
                seen, out = set(), []
                for attr in re.findall(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), re.S):
                    name = re.search(r'name="([^"]+)"', attr).group(1)
                    if name in seen: continue
                    seen.add(name)
                    if name.startswith('android:'):
                        attr = re.sub(r'\s+format="[^"]*"', '', attr)
                    out.append(attr)
                return m.group(1) + '\n'.join(out) + '</declare-styleable>'
            s = re.sub(r'(<declare-styleable\b[^>]*[^/]>)(.*?)</declare-styleable>', styleable, s, flags=re.S)
        else:
            s = s.replace('"@id/', '"@+id/')
        open(path, 'w', encoding='utf-8').write(s)
    return {m.group(1): m.group(2) for path in glob.glob(f'{res}/values*/*.xml')
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read())}

macros = {}
for aar in sorted(glob.glob(f'{t}/aar-test/*.aar')):
    name = os.path.basename(aar)[:-4]
    out = f'{t}/aar/{name}'
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    dest = f'{t}/classes' if name + '.aar' in main_aars else f'{t}/test-classes'
    for jar in [f'{out}/classes.jar'] + glob.glob(f'{out}/libs/*.jar'):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(dest, [n for n in z.namelist() if not n.startswith('META-INF/')])
    res = f'{out}/res'
    if os.path.isdir(res) and os.listdir(res) and name + '.aar' in main_aars:
        macros.update(rewrite(res))
        res_dirs.append(res)
        packages.append(re.search(r'package="([^"]+)"', open(f'{out}/AndroidManifest.xml').read()).group(1))

for res in res_dirs:
    for path in glob.glob(f'{res}/*/*.xml'):
        s = open(path, encoding='utf-8').read()
        s2 = re.sub(r'<macro name="[^"]+">[^<]*</macro>\s*', '', s)
        s2 = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], s2)
        if s2 != s:
            open(path, 'w', encoding='utf-8').write(s2)

os.makedirs(f'{t}/generated-sources/r', exist_ok=True)
framework = glob.glob(f'{t}/aapt/android-all-*.jar')[0]
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', f'{base}/src/main/AndroidManifest.xml',
       '-S', f'{base}/src/main/res'] + [a for r in res_dirs for a in ('-S', r)] + [
       '-I', framework, '-F', f'{t}/resources.ap_', '-J', f'{t}/generated-sources/r',
       '--extra-packages', ':'.join(sorted(set(packages)))]
subprocess.run(cmd, check=True)

os.makedirs(f'{t}/native', exist_ok=True)
subprocess.run(['gcc', '-shared', '-fPIC', f'-I{java_home}/include', f'-I{java_home}/include/linux',
                f'{base}/src/main/cpp/rewards.c', '-o', f'{t}/native/librewards.so'], check=True)

config = f'{t}/test-classes/com/android/tools'
os.makedirs(config, exist_ok=True)
with open(f'{config}/test_config.properties', 'w') as f:
    f.write(f'android_resource_apk={t}/resources.ap_\n'
            f'android_merged_manifest={base}/src/main/AndroidManifest.xml\n'
            f'android_custom_package=app.eldelin.rewards\n')

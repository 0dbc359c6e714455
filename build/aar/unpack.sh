#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied to $1/aar into $1/aars/NAME and merges
# their classes.jar files into $1/aar-classes.jar. Library values that aapt v1 rejects are rewritten.
set -euo pipefail
out=$1
stamp=$out/aars/.done
[ -f "$stamp" ] && [ "$stamp" -nt "$(dirname "$0")/pom.xml" ] && [ -f "$out/aar-classes.jar" ] && exit 0
rm -rf "$out/aars" "$out/merged" && mkdir -p "$out/aars" "$out/merged"
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "$out/aars/$name" && (cd "$out/aars/$name" && unzip -qo "$aar")
  [ -f "$out/aars/$name/classes.jar" ] && (cd "$out/merged" && unzip -qo "$out/aars/$name/classes.jar" || [ $? = 1 ])
  for lib in "$out/aars/$name"/libs/*.jar; do [ -f "$lib" ] && (cd "$out/merged" && unzip -qo "$lib"); done || true
  # framework-res.apk is API 29: resource folders for API 30 and up name what it lacks; their layouts
  # name none of it and are kept (Glance's R names its layouts for API 31 and up)
  [ -d "$out/aars/$name/res" ] && find "$out/aars/$name/res" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' ! -name 'layout-v*' -exec rm -rf {} +
  if [ -d "$out/aars/$name/res/values" ]; then
    python3 "$(dirname "$0")/fixres.py" "$out/aars/$name/res"
    # aapt v1 takes no <id name="x"/> in library values, nor Material's <macro>, nor a format on a
    # framework attr, nor a percentage in <dimen>
    find "$out/aars/$name/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#' {} +
  fi
done
rm -f "$out"/merged/META-INF/*.SF "$out"/merged/META-INF/*.RSA "$out"/merged/META-INF/*.DSA
(cd "$out/merged" && jar cf "$out/aar-classes.jar" .)
touch "$stamp"
